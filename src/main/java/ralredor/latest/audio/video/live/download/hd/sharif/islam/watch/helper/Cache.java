/*
 * Fetches URLs over HTTP, sending PopUpTask.Agent as the user agent and Helping2.admob_id and
 * start_app_id as credentials. Those credentials are only set once AdMob's constructor has run.
 * getPage returns the body directly. getXmlFromUrl2 puts a DBCache table in front of the network:
 * it returns a cached row that is recent enough, or else fetches the page, stores a 200 response
 * and falls back to any cached row for the URL.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DBCache;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class Cache {

	/**
	 * Returns the response body whatever the status code, and null if the request or read throws.
	 */
	public String getPage(String url) {

		String str = "";
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, PopUpTask.Agent);
			client.getCredentialsProvider().setCredentials(AuthScope.ANY,
					new UsernamePasswordCredentials(Helping2.admob_id, Helping2.start_app_id));
			HttpResponse resp = client.execute(httpGet);
			str = EntityUtils.toString(resp.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return str;
	}

	/**
	 * Returns the cached or fetched text for url, or null when the fetch fails and nothing is
	 * cached. The DB is opened here and closed on every return path.
	 */
	public String getXmlFromUrl2(String url, Context c, int minutes) {
		String xml = null;

		/*
		 * get database ref
		 */
		DBCache dbCache = new DBCache(c);
		dbCache.open();

		/*
		 * get timestamp
		 */
		Time today = new Time();
		today.setToNow();
		// Seconds since the epoch, cast to int. Cache rows store this same value, and the
		// freshness cutoff is computed from it.
		int todaySec = (int) (today.toMillis(false) / 1000);

		/*
		 * is time diff ok?
		 */
		int timeSec = minutes * 60;
		Cursor dbCursor = dbCache.getRecordsByTime(url, todaySec - timeSec);
		if (dbCursor.getCount() > 0) {
			/*
			 * got result, return
			 */
			dbCursor.moveToFirst();
			String res = dbCursor.getString(dbCursor.getColumnIndex(DBCache.KEY_RESULT));
			dbCursor.close();

			/*
			 * close db
			 */
			dbCache.close();
			/*
			 * return result
			 */
			return res;
		} else {
			dbCursor.close();
			try {
				/*
				 * no result in db/cache, new request to the url
				 */

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, PopUpTask.Agent);
				httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY,
						new UsernamePasswordCredentials(Helping2.admob_id, Helping2.start_app_id));
				HttpResponse httpResponse = httpClient.execute(httpGet);

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// getting contents from the stream
					HttpEntity httpEntity = httpResponse.getEntity();
					xml = EntityUtils.toString(httpEntity);
					/*
					 * everything OK, so insert to DB
					 */
					dbCache.deleteRecordsByUrl(url);
					dbCache.insertRecords(url, xml, todaySec);

					/*
					 * close db
					 */
					dbCache.close();
				} else {
					/*
					 * problem at the server, return first record found
					 */
					Cursor dbCursor2 = dbCache.getRecordsByUrl(url);
					if (dbCursor2.getCount() > 0) {
						/*
						 * got result, return
						 */
						dbCursor2.moveToFirst();
						xml = dbCursor2.getString(dbCursor2.getColumnIndex(DBCache.KEY_RESULT));
					}
					dbCursor2.close();
					/*
					 * close db
					 */
					dbCache.close();
				}
			} catch (Exception e) {
				/*
				 * can't reach server or any other exception, return first record found
				 */
				Cursor dbCursor2 = dbCache.getRecordsByUrl(url);
				if (dbCursor2.getCount() > 0) {
					/*
					 * got result, return
					 */
					dbCursor2.moveToFirst();
					xml = dbCursor2.getString(dbCursor2.getColumnIndex(DBCache.KEY_RESULT));
				}
				dbCursor2.close();
				/*
				 * close db
				 */
				dbCache.close();
			}
		}
		return xml;
	}
}
