/*
 * Keeps recently viewed videos, favorite videos and search history in three tables of one SQLite
 * database. The recently viewed and favorite tables share the same seven columns, which map to
 * Contact fields by position: id, video id, title, image, url, date and duration. The search
 * history table holds only an id and a title. addContact and getAllContacts pick the favorite
 * table when passed exactly "favorite" and the recently viewed table for any other string. The
 * list readers walk the cursor from last row to first, so their output is the reverse of the query
 * order. Most single writes get a writable database and close it afterwards.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "AudioVideoNaat";

	// Contacts table name
	private static final String TABLE_CONTACTS = "RECENTLYVIEWS";

	// Contacts Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_Vid_id_NO = "video_id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_IMAGE = "image";
	private static final String KEY_URL = "url";
	private static final String KEY_DATE = "date_view";
	private static final String KEY_DURATION = "duration";

	// SearchHistory
	private static final String TABLE_SEARCH_HISTORY = "SEARCHHISTORY";

	/**
	 * This table uses the same layout as RECENTLYVIEWS, so the same Contact mapping reads both.
	 */
	private static final String TABLE_CONTACTS_FAVORITE = "FAVORITE";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// INTEGER PRIMARY KEY makes id the rowid alias, so rows inserted without an id get the
		// next rowid.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_Vid_id_NO + " TEXT,"
				+ KEY_TITLE + " TEXT," + KEY_IMAGE + " TEXT," + KEY_URL
				+ " TEXT," + KEY_DATE + " TEXT," + KEY_DURATION + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);

		String CREATE_CONTACTS_FAVORITE = "CREATE TABLE "
				+ TABLE_CONTACTS_FAVORITE + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_Vid_id_NO + " TEXT,"
				+ KEY_TITLE + " TEXT," + KEY_IMAGE + " TEXT," + KEY_URL
				+ " TEXT," + KEY_DATE + " TEXT," + KEY_DURATION + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_FAVORITE);

		// With only two columns, cursor index 1 in getSearchHistory is the title.
		String CREATE_SEARCH_HISTORY_TABLE = "CREATE TABLE "
				+ TABLE_SEARCH_HISTORY + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT" + ")";
		db.execSQL(CREATE_SEARCH_HISTORY_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		// All three tables are dropped, so an upgrade loses all history and favorites before
		// onCreate rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_FAVORITE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);

		// Create tables again
		onCreate(db);
	}

	// add to searchhistory in database
	public void addSearchHistory(String Title) {
		// Each call adds a new row, so searching the same text twice stores two rows.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, Title); // Search text
		// Inserting Row
		db.insert(TABLE_SEARCH_HISTORY, null, values);
		// 2nd argument is String containing nullColumnHack
		db.close(); // Closing database connection
	}

	// add to favorite or recently viewed in database
	public void addContact(Contact contact, String FavoritePagerPosition) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// No id is put, so every call inserts a new row even when the same video id is already
		// stored.
		values.put(KEY_Vid_id_NO, contact.get_vidid());
		values.put(KEY_TITLE, contact.get_Title());
		values.put(KEY_IMAGE, contact.get_vidimage());
		values.put(KEY_URL, contact.get_vidurl());
		values.put(KEY_DATE, contact.get_date_view());
		values.put(KEY_DURATION, contact.get_duration());

		// Inserting Row
		if (FavoritePagerPosition.equals("favorite")) {
			// The match is exact and case-sensitive; a null FavoritePagerPosition throws at the
			// equals call.
			db.insert(TABLE_CONTACTS_FAVORITE, null, values);
		} else {
			db.insert(TABLE_CONTACTS, null, values);
		}
		// 2nd argument is String containing nullColumnHack
		db.close(); // Closing database connection
	}

	// get recently viewed contact by row id
	Contact getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The projection fixes the column order that the Contact constructor below reads by index
		// 0 to 6.
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
				KEY_Vid_id_NO, KEY_TITLE, KEY_IMAGE, KEY_URL, KEY_DATE,
				KEY_DURATION }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// When no row has that id, moveToFirst fails and reading index 0 throws.
		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6));
		// return contact
		return contact;
	}

	// Getting favorite contact by video id

	public Contact getFavoriteContact(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Matching is on video id, so if several favorites share it, only the first returned row
		// is used.
		Cursor cursor = db.query(TABLE_CONTACTS_FAVORITE, new String[] { KEY_ID,
				KEY_Vid_id_NO, KEY_TITLE, KEY_IMAGE, KEY_URL, KEY_DATE,
				KEY_DURATION }, KEY_Vid_id_NO + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6));
		// return contact
		return contact;
	}

	public List<String> getSearchHistory() {
		List<String> contactList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SEARCH_HISTORY;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows, newest first, and adding to list
		if (cursor.moveToLast()) {
			do {
				
				contactList.add(cursor.getString(1));
				
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		// return search history list
		return contactList;
	}

	public List<Contact> getAllContacts(String FavoritePagerPosition) {
		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery;
		if (FavoritePagerPosition.equals("favorite")) {
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_FAVORITE;
		} else {
			selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows, newest first, and adding to list
		if (cursor.moveToLast()) {
			do {
				Contact contact = new Contact();
				// The id is stored as an INTEGER but read as text and parsed back into an int.
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.set_vidid(cursor.getString(1));
				contact.set_vidtitle(cursor.getString(2));
				contact.set_vidimage(cursor.getString(3));
				contact.set_vidurl(cursor.getString(4));
				contact.set_date_view(cursor.getString(5));
				contact.set_duration(cursor.getString(6));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		// return contact list
		return contactList;
	}

	// UpdateContact single
	public int updateContact(Contact contact) {
		// Only the recently viewed table is updated, matched by the contact's row id. The return
		// is the number of changed rows, and 0 when no row has that id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_Vid_id_NO, contact.get_vidid());
		values.put(KEY_TITLE, contact.get_Title());
		values.put(KEY_IMAGE, contact.get_vidimage());
		values.put(KEY_URL, contact.get_vidurl());
		values.put(KEY_DATE, contact.get_date_view());
		values.put(KEY_DURATION, contact.get_duration());

		// updating row
		return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
	}

	// Deleting recently viewed rows by video id
	public void deleteContact(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Every recently viewed row with this video id is removed, which clears the duplicates
		// that addContact allows.
		db.delete(TABLE_CONTACTS, KEY_Vid_id_NO + "=?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	// Deleting search history rows by title
	public void deleteSearchHistory(String title) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Every history row with exactly this title is removed.
		db.delete(TABLE_SEARCH_HISTORY, KEY_TITLE + "=?",
				new String[] { String.valueOf(title) });
		db.close();
	}

	// Deleting favorite rows by video id
	public void deleteFavoriteContact(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS_FAVORITE, KEY_Vid_id_NO + "=?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	// Deleting recently viewed row by row id
	public void deleteContactBy(String id) {
		SQLiteDatabase db = this.getWritableDatabase();

		// This matches on row id, not video id, so it removes at most one row.
		db.delete(TABLE_CONTACTS, KEY_ID + "=?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		// The count comes from fetching every row and asking the cursor for its size.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// return count
		return cursor.getCount();
	}

	// Get video id of the item at position lastn

	public String Last_Contact(int lastn) {
		// This value is returned unchanged when the table is empty.
		String contact_img = "";

		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.set_vidid(cursor.getString(1));
				contact.set_vidtitle(cursor.getString(2));
				contact.set_vidimage(cursor.getString(3));
				contact.set_date_view(cursor.getString(4));
				contact.set_duration(cursor.getString(5));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());

			// lastn indexes rows in forward cursor order, not the reversed order of
			// getAllContacts. It must be from 0 to count-1 or get throws. Example: with 3 rows,
			// lastn 2 returns the third row's video id.
			contact_img = contactList.get(lastn).get_vidid();
		}
		return contact_img;

	}
	
	

	public void delete_allFavorite() {

		SQLiteDatabase db = this.getWritableDatabase();

		// A null where clause deletes every favorite row.
		db.delete(TABLE_CONTACTS_FAVORITE, null, null);

	}

	public void delete_allRecentlyviews() {

		SQLiteDatabase db = this.getWritableDatabase();

		// A null where clause deletes every recently viewed row.
		db.delete(TABLE_CONTACTS, null, null);

	}

}
