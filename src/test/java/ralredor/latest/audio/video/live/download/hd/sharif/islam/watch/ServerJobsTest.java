/*
 * Exercises the app's server-driven jobs against the test server that AppTest provides: the
 * reminder alarm and its "new items" notification, the popup screen that settings switch on, the
 * reply cache kept in DBCache, and the parts and rules tasks. Several tests work through static
 * state that outlives one activity (PopUpTask.service, MainActivity.mData, Helping2.result) and
 * through SharedPreference values such as "alarm" and "video_id". Most tests call startApp() first
 * so that this state is filled, then drive receivers, tasks or activities directly and poll with
 * until() where the work runs off the main thread.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Notification.AlarmReceiver1;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Popup;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.PartsAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PartsTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.RulesTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DBCache;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Cache;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Helping2;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ModelServer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.SharedPreference;

/**
 * Each test starts from the server settings and static fields that AppTest leaves, so a test that
 * changes a static field (as the thumbnail test does with PopUpTask.service) affects those that
 * run after it.
 */
public class ServerJobsTest extends AppTest {

    /** An activity that takes PartsTask's answer, as a screen of the app would. */
    public static class PartsHost extends Activity implements ServiceData {
        /**
         * A boxed Boolean stays null until PartsTask reports back, so tests can poll for "any
         * answer at all" before checking whether it was true.
         */
        Boolean status;

        /**
         * PartsTask hands its success flag here through the ServiceData callback.
         */
        public void OnComplete(boolean status) {
            this.status = status;
        }
    }

    /**
     * Checks the reminder's default schedule, switching it off from the drawer, and the
     * notification built from items newer than the last one seen.
     */
    @Test
    public void remindersSwitchAndNotifyNewItems() {
        MainActivity activity = startApp();
        // After a normal start the reminder preference holds "1" (on).
        assertEquals("1", SharedPreference.getValue("alarm", activity));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(android.content.Context.ALARM_SERVICE));
        // The alarm repeats every 8 hours and first fires at 8 o'clock local time, which must
        // still lie ahead.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // The drawer's notification item toggles the reminder: the preference becomes "0", no
        // alarm remains scheduled and a snackbar confirms it.
        HomeTest.drawer(activity, R.id.notification);
        assertEquals("0", SharedPreference.getValue("alarm", activity));
        assertEquals(null, alarms.getNextScheduledAlarm());
        assertEquals("Notification off", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // The fourth row (index 3) is stored as the last item seen, so rows 0 to 2 count as new:
        // the title reads "3  New Ralredor", the body shows row 0's title, and the stored id moves
        // on to row 0.
        SharedPreference.SaveString("video_id", MainActivity.mData.get(3).get("video_id"), activity);
        new AlarmReceiver1().onReceive(activity, new Intent());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's RemoteViews are applied to a throwaway FrameLayout only to get real
        // views whose text can be read.
        ViewGroup shown = (ViewGroup) notification.contentView.apply(activity.getApplicationContext(), new FrameLayout(activity.getApplicationContext()));
        assertEquals("3  New Ralredor", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals(MainActivity.mData.get(0).get("title"), ((TextView) shown.findViewById(R.id.text_videos)).getText().toString());
        assertEquals(MainActivity.mData.get(0).get("video_id"), SharedPreference.getValue("video_id", activity));
        // Tapping the notification opens Splash, so the app goes through its normal start.
        assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Returns the notification's title and body text joined by "|", for example "1  New
     * Ralredor|New one".
     */
    static String shownTitle(Activity activity, Notification notification) {
        ViewGroup shown = (ViewGroup) notification.contentView.apply(activity.getApplicationContext(), new FrameLayout(activity.getApplicationContext()));
        return ((TextView) shown.findViewById(R.id.title)).getText() + "|" + ((TextView) shown.findViewById(R.id.text_videos)).getText();
    }

    /**
     * The feed begins with a channel entry that has no videoId and must be skipped, and last-seen
     * "old1" leaves exactly one new item, "new1". Its thumbnail host sleeps 8 seconds, yet the
     * notification must appear within 6, so the receiver may not wait for the thumbnail as long as
     * the host takes.
     */
    @Test
    public void reminderSkipsUnreadableItemAndWaitsNotLongForThumbnail() throws Exception {
        MainActivity activity = startApp();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);

        // a feed led by a channel entry (no video id) whose thumbnail host never answers in time
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets /feed be answered while a /slow handler is still asleep; the default
        // single thread would queue them.
        feed.setExecutor(Executors.newCachedThreadPool());
        // Port 0 above lets the system pick a free port; the real one is read back here.
        String base = "http://127.0.0.1:" + feed.getAddress().getPort();
        String item = "{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"%s\"},\"snippet\":{\"title\":\"%s\",\"thumbnails\":{\"medium\":{\"url\":\"" + base + "/slow\"}}}}";
        byte[] body = ("{\"items\":[{\"id\":{\"kind\":\"youtube#channel\",\"channelId\":\"c1\"},\"snippet\":{\"title\":\"A channel\"}},"
                + String.format(item, "new1", "New one") + "," + String.format(item, "old1", "Old one") + "]}").getBytes();
        feed.createContext("/feed", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        feed.createContext("/slow", ex -> {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
            }
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        feed.start();
        try {
            // The reminder reads its feed url from this static field, so pointing it here routes
            // the check to the local server.
            PopUpTask.service = base + "/feed";
            SharedPreference.SaveString("video_id", "old1", activity);
            long asked = System.currentTimeMillis();
            new AlarmReceiver1().onReceive(activity, new Intent());
            until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            assertTrue(System.currentTimeMillis() - asked < 6000);
            assertEquals("1  New Ralredor|New one", shownTitle(activity, shadowOf(manager).getAllNotifications().get(0)));
            assertEquals("new1", SharedPreference.getValue("video_id", activity));
        } finally {
            // A delay of 0 stops the server at once without waiting for the sleeping handler.
            feed.stop(0);
        }
    }

    /**
     * With status_start on, Splash checks the listed packages with the server and MainActivity
     * opens Popup with that package's install page; close_btn "false" hides the close button.
     */
    @Test
    public void popupShowsPageAfterPackageCheckAndCloses() throws Exception {
        server.settings.put("status_start", "true");
        server.settings.put("packages", "com.not.installed");
        server.settings.put("close_btn", "false");
        Robolectric.buildActivity(Splash.class).setup();
        // Flag is true here because status_start is on; StartUpTest sees false without it.
        Intent main = nextStarted();
        assertTrue(main.getBooleanExtra("Flag", false));
        // The package name reaches the server as the last query parameter.
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("&n=com.not.installed")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent popupIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Popup.class.getName(), popupIntent.getComponent().getClassName());
        Popup popup = Robolectric.buildActivity(Popup.class, popupIntent).setup().get();
        assertEquals(server.base + "page/install?id=com.not.installed", shadowOf((WebView) popup.findViewById(R.id.popup_web)).getLastLoadedUrl());
        assertEquals(View.GONE, popup.findViewById(R.id.close_popup).getVisibility());
        // a link that no app takes stays in the popup
        shadowOf(popup.getApplication()).checkActivities(true);
        WebView web = popup.findViewById(R.id.popup_web);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp:open"));
        popup.onBackPressed();
        assertTrue(popup.isFinishing());
    }

    /**
     * With status_end on, leaving the home screen with Back opens Popup instead of just closing.
     */
    @Test
    public void popupOpensOnBackWhenStatusEnd() {
        server.settings.put("status_end", "true");
        MainActivity activity = startApp();
        activity.onBackPressed();
        assertEquals(Popup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first call fetches and stores the reply; the second must return the same text without a
     * new request. A url that cannot be fetched falls back to the reply stored for it, and the
     * table keeps at most 200 rows: 205 inserts leave 200.
     */
    @Test
    public void replyCacheServesFreshStoredAndFailedRequests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.base + "search?order=date&q=naat+Sami";
        String first = new Cache().getXmlFromUrl2(url, activity, 5);
        int asked = server.requests.size();
        assertEquals(first, new Cache().getXmlFromUrl2(url, activity, 5));
        assertEquals(asked, server.requests.size());

        String down = "http://127.0.0.1:9/nothing";
        DBCache db = new DBCache(activity).open();
        db.insertRecords(down, "stored reply", 1);
        db.close();
        assertEquals("stored reply", new Cache().getXmlFromUrl2(down, activity, 1));

        db = new DBCache(activity).open();
        for (int i = 0; i < 205; i++) db.insertRecords("u" + i, "r", i);
        Cursor all = db.getRecords();
        assertEquals(200, all.getCount());
        db.close();
    }

    /**
     * PartsTask fills the rows and parts lists in place and reports through OnComplete; the test
     * server's parts reply gives 6 rows, and each part carries a YouTube watch url.
     */
    @Test
    public void partsAndRulesFromTheServer() {
        startApp();
        PartsHost host = Robolectric.buildActivity(PartsHost.class).setup().get();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        ArrayList<ArrayList<ModelServer>> parts = new ArrayList<>();
        new PartsTask(host, rows, parts).execute(server.base + "parts.php", "15");
        until(() -> host.status != null);
        assertTrue(host.status);
        assertEquals(6, rows.size());
        assertEquals("Owais Raza Qadri", rows.get(0).get("title"));
        assertTrue(parts.get(0).get(0).getServerUrl().startsWith("https://www.youtube.com/watch?v="));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PartsAdapter(rows));
        assertEquals("Owais Raza Qadri", HomeTest.text(HomeTest.row(list, 0), R.id.partstitle_txt));

        // RulesTask resolves a watch link into stream urls; the first result must hold the itag 18
        // stream from the test server and none of the page's markup.
        new RulesTask(host).execute("https://www.youtube.com/watch?v=8JZpDE0iGXl");
        until(() -> Helping2.result != null && !Helping2.result.isEmpty());
        assertTrue(Helping2.result.get(0).contains(server.base + "stream/8JZpDE0iGXl/18.mp4"));
        assertTrue(!Helping2.result.get(0).contains("<title>"));
    }

    /**
     * Each getCurl2 call adds one entry to Helping2.result in call order: a missing start marker
     * and a missing end marker each give the whole page, an unreachable url gives "", and both
     * markers found give only the text between them, "step".
     */
    @Test
    public void ruleStepsKeepTheirPlaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.base + "page/step";
        String whole = "<html><body><h1>step</h1></body></html>";
        Helping2 help = new Helping2(activity);
        help.getCurl2(page, "<nostart>", "</h1>", "", "");
        help.getCurl2(page, "<h1>", "<noend>", "", "");
        help.getCurl2("http://127.0.0.1:9/down", "", "", "", "");
        help.getCurl2(page, "<h1>", "</h1>", "a=&b=1", "");
        assertEquals(java.util.Arrays.asList(whole, whole, "", "step"), Helping2.result);
    }
}
