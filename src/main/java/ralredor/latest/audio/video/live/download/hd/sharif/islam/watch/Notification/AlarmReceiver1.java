/*
 * Checks a video feed for items newer than the last one it notified about, and posts a custom
 * notification if there are any. onReceive reads the stored last video id, picks the service url
 * and starts GetLatestVideos with it. The background step fetches JSON through JsonClass.
 * onPostExecute then flattens each entry of "items" into a string map in movieList and counts
 * entries until it reaches the stored id. When the count is not zero, Notification shows the first
 * entry's thumbnail and title and stores its id for the next run. movieList, count, VideoId and
 * mContext are shared by the receiver and its inner task.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdMob;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.JsonClass;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.SharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver1 extends BroadcastReceiver {
    String book;
    /**
     * One map per feed item, keyed by the item's top-level JSON keys. Items read before the stop
     * point also get video_id, default_image and title added.
     */
    private ArrayList<HashMap<String, String>> movieList = new ArrayList<HashMap<String, String>>();
    String url;
    JSONArray data = null;
    private static final String TAG_DATA = "data";
    Context mContext;
    String VideoId = "eznAGA1fNvA";
    Uri uri;
    String dateString = "2017-04-16";
    SharedPreferences sharedPreferences;
    /**
     * Number of feed items ahead of the already-notified video; zero means nothing is posted.
     */
    private int count = 0;
    /**
     * Static, so the last thumbnail is shared by every instance of the receiver.
     */
    static Bitmap bitmap;

    @Override

    public void onReceive(Context context, Intent intent) {

        // Id of the newest video from the previous notification; counting stops when the feed
        // reaches it.
        VideoId = SharedPreference.getValue("video_id",context);

        // An empty PopUpTask.service falls back to the service url stored in preferences.
        if (PopUpTask.service.equalsIgnoreCase("")) {
            url = SharedPreference.getValue("service",context);
        } else {
            url = PopUpTask.service;
        }
        // Must be set before execute, because the background fetch and onPostExecute both use
        // mContext.
        mContext = context;
        new GetLatestVideos().execute(url);

    }

    /**
     * Requires movieList to be non-empty and item 0 to hold video_id, default_image and title.
     * onPostExecute ensures this before calling, because item 0 is enriched whenever count is
     * above zero.
     */
    public void Notification(Context context, String message, int count) {

        // A count of 19 is raised to 20, so both 19 and 20 show as "20+ New Ralredor".
        if (count == 19){count++;}

        // Storing the newest id makes the next broadcast count only videos published after this
        // one.
        SharedPreference.SaveString("video_id",movieList.get(0).get("video_id"),context);

        // Cleared so that a thumbnail left over from an earlier run is not reused when this
        // download fails.
        UtilFunctions.videoimage = null;
        try {
            // get() waits a few seconds at most for the download, so the bitmap is in place before
            // the notification is built.
            DownloadImage downloadImage = new DownloadImage();
            downloadImage.execute(movieList.get(0).get("default_image")).get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // The image comes from the shared static field, not from get(); a failed or slow download
        // leaves it empty.
        bitmap = UtilFunctions.videoimage;

    // Reusing the stored id makes notify replace the earlier notification instead of adding
    // another.
    int NotificationID = SharedPreference.getIntValue("NotificationID",mContext);
    uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        Intent notificationIntent = new Intent(mContext, Splash.class);
        notificationIntent.putExtra("notification","notification");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for request code 0, so the intent
        // always carries the current extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setTicker("New Ralredor");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(uri);

        Notification notification = mBuilder.build();

        // The custom view is assigned after build(), so it replaces the builder's default content
        // layout.
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);

        // For example, a count of 5 gives "5  New Ralredor", and a count of 20 gives "20+ New
        // Ralredor".
        if (count == 20){
            contentView.setTextViewText(R.id.title, "20+ " + "New Ralredor");
        }else {contentView.setTextViewText(R.id.title, count + "  New Ralredor");}

        contentView.setTextViewText(R.id.text_videos,message);
        contentView.setImageViewBitmap(R.id.imagenetwork,bitmap);
        notification.contentView = contentView;

        // The expanded view is set only from API 16 up, where the bigContentView field exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                RemoteViews bigView = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);

                if (count == 20){
                    bigView.setTextViewText(R.id.title, "20+ " + "New Ralredor");
                }else {bigView.setTextViewText(R.id.title, count + "  New Ralredor");}

                bigView.setTextViewText(R.id.text_videos, message);
                bigView.setImageViewBitmap(R.id.imagenetwork,bitmap);

            notification.bigContentView = bigView;
        }

        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NotificationID, notification);
        SharedPreference.SaveString("date", movieList.get(0).get("publish_date") ,mContext);
    }

    /**
     * Writes synchronously through commit(). It uses mContext, so onReceive must have run first.
     */
    public void SaveString(String text_event, String identifier) {
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(text_event, identifier);
        editor.commit();// don't forget to commit after inserting,updating or deleting data into the
        // sharedpreferences
    }

    public void LoadVideoId() {
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        // Falls back to "25" when no id has been stored.
        VideoId = sharedPreferences.getString("video_id", "25");
    }

    /**
     * Fetches the feed off the main thread, then parses it and counts new items on the main
     * thread.
     */
    private class GetLatestVideos extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... urls) {
            return new JsonClass().Getresponse(urls[0], mContext);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A failed fetch ends the run without touching stored state.
            if (result == null) {
                return;
            } else {
                if (result.length() > 0) {
                    try {
                        AdMob adMob = new AdMob();
                        // Any failure here, including a missing "items" key, leaves movieList with
                        // only the items added so far.
                        JSONArray items = result.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            HashMap<String, String> movie_data = new HashMap<String, String>();
                            JSONObject object = items.getJSONObject(i);
                            Iterator<String> iter = object.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                // getString turns nested objects into JSON text, so "snippet" and
                                // "id" are stored as strings and parsed again below.
                                String value = object.getString(key);
                                movie_data.put(key, value);
                            }
                            movieList.add(movie_data);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

                // Items are walked in feed order. For example, with ids [c, b, a] and a stored id
                // of b, c is counted, the loop breaks at b, and count is 1.
                for (int i = 0; i < movieList.size(); i++) {
                    try {
                        HashMap<String, String> movie_data = movieList.get(i);
                        String string = movieList.get(i).get("snippet");
                        String ids = movieList.get(i).get("id");
                        JSONObject objects = new JSONObject(ids);
                        String id;
                        // Playlist results carry playlistId and videos carry videoId, so the kind
                        // decides which one to read.
                        if (objects.getString("kind").contains("playlist")){
                        id = objects.getString("playlistId");
                        }else {
                            id = objects.getString("videoId");
                        }
                        JSONObject object = new JSONObject(string);
                        String default_image;
                        String title;
                        title = object.getString("title");
                        JSONObject images = new JSONObject(object.getString("thumbnails"));
                        // The medium thumbnail's url becomes the image that Notification
                        // downloads.
                        JSONObject image = new JSONObject(images.getString("medium"));
                        default_image = image.getString("url");


                        // stop counting at the last video that was already notified
                        if (id.equalsIgnoreCase(VideoId)){
                            break;
                        }else {
                            count++;}
                        // These keys are added only to items counted before the stop point.
                        movie_data.put("video_id", id);
                        movie_data.put("default_image",default_image);
                        movie_data.put("title",title);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An item that can't be read is dropped, so item 0 is always a read one.
                        movieList.remove(i--);
                    }

                }
                // The first item's title becomes the notification text.
                if (count != 0)
                {   Notification(mContext, movieList.get(0).get("title"),count);
                }
        }

    }




}
