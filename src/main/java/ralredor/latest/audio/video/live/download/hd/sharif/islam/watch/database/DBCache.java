/*
 * Caches result strings against URLs in one SQLite table, and also stores an integer time with
 * each row. Every query method uses the db field that open() sets, so open() must be called first
 * and close() when done. insertRecords keeps the table at no more than Max rows by deleting the
 * row with the lowest id before it adds a new one, which makes the oldest entry go first. Lookups
 * by url return either all matches, newest first, or only the rows whose time is later than a
 * given value. The inner helper builds the table and rebuilds it when the version changes.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCache {

	/*
	 * Tag for logcat
	 */

	public static final String TAG = "CacheDB";

	/*
	 * Cache Database Config
	 */

	// Database Name
	private static final String DATABASE_NAME = "WebServices";

	// Table Name
	private static final String DATABASE_TABLE = "Services";

	// Database version
	private static final int DATABASE_VERSION = 1;

	// Column Names
	public static final String KEY_URL = "url";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TIME = "time";
	/**
	 * This is the row limit that insertRecords applies. Because isMax tests count >= Max, eviction
	 * starts once the table holds exactly 200 rows.
	 */
	public static final int Max = 200;

	/*
	 * A static field to hold our database creation query
	 */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " (" + "id"
			+ " integer primary key autoincrement, " + KEY_URL + " text, " + KEY_RESULT + " text, " + KEY_TIME
			+ " integer)";
	/**
	 * The helper owns creation and upgrade. db is null until open() runs.
	 */
	private DatabaseHelper dbhelper;
	private SQLiteDatabase db;
	Context cont;

	/*
	 * Class Constructor
	 */
	public DBCache(Context c) {

		this.cont = c;
		dbhelper = new DatabaseHelper(cont);
	}

	public DBCache open() throws SQLException {
		// On first use this runs the helper's onCreate, which builds the table.
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	public long insertRecords(String url, String result, Integer time) {
		ContentValues value = new ContentValues();
		value.put(KEY_URL, url);
		value.put(KEY_RESULT, result);
		value.put(KEY_TIME, time);
		// Example: with 200 rows holding ids 5 to 204, id 5 is deleted and the new row gets id 205
		// from autoincrement, so the count stays at 200.
		if(isMax(Max)){
			deleteRecords(getMinId());
		}
		return db.insert(DATABASE_TABLE, null, value);
	}

	public long updateRecords(String url, String result, Integer time, int id) {
		ContentValues value = new ContentValues();
		value.put(KEY_URL, url);
		value.put(KEY_RESULT, result);
		value.put(KEY_TIME, time);
		// The id is concatenated into the where clause. The result is the number of rows changed,
		// or 0 when no row has that id.
		return db.update(DATABASE_TABLE, value, "id =" + id, null);
	}

	public void deleteRecords(int id) {
		String sql = "delete from " + DATABASE_TABLE + " where id=" + id;
		db.execSQL(sql);
	}
	
public void deleteRecordsByUrl(String url) {
		
		String sql = "delete from " + DATABASE_TABLE + " where url=?";
		db.execSQL(sql, new Object[] { String.valueOf(url) });
	}

	public Cursor getRecords() {
		
		return db.rawQuery("select * from " + DATABASE_TABLE, null);
	}
	
	/**
	 * This is called only from insertRecords after isMax has found rows, so the table is not empty
	 * here.
	 */
	public int getMinId() {
		Cursor cursor = db.rawQuery("select min(id) from " + DATABASE_TABLE,
				null);
		cursor.moveToFirst();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}
	
	public boolean isMax(int cacheMax){
		
		Cursor c = db.rawQuery("select count(*) from " + DATABASE_TABLE, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		if(count >= cacheMax){
			return true;
		}
		else{
			return false;
		}
	}

	public Cursor getRecordsByUrl(String url) {
		
		// Ordering by id descending puts the most recently inserted row for the url first.
		return db.rawQuery("select * from " + DATABASE_TABLE + " where url=?"
				+ " order by id desc", new String[] { String.valueOf(url) });
	}

	public Cursor getRecordsByTime(String url, Integer Unixtime) {
		
		// The comparison is strict. Example: with rows timed 100 and 200 and Unixtime 150, only
		// the row timed 200 comes back.
		return db.rawQuery("select * from " + DATABASE_TABLE + " where url=?"
				+ " and time > " + Unixtime, new String[] { String.valueOf(url) });
	}

	// -------------------------------------------------------------------------------------------------------//

	/*
	 * Database Helper Class for handling database creation and upgrades
	 */

	class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version oldVersion to  newVersion , which will destroy all old data");
			// Any version change discards every cached row, and onCreate then rebuilds the empty
			// table.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

}
