/*
 * Robolectric tests for video playback in S3VideoPlayer and the screens around it. They cover
 * opening a row in the native or the web player, the quality list, favorites, sharing, recently
 * viewed, downloads and sources resolved through server rules. openPlayer builds the player and
 * waits until it has chosen its media. prepare hands a prepared MediaPlayer to the VideoView's
 * listener, which runs the player's on-prepare code. Results are checked through the
 * DatabaseHandler tables favorite and recentlyviews, the shadow DownloadManager, toasts and
 * started intents.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.S3VideoPlayer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.WebViewActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;

public class PlayerTest extends AppTest {

    /**
     * Waits for any one of three signs that the player has set its media: a tag on the VideoView,
     * a URI or a file path. Callers then read whichever one applies to them.
     */
    static S3VideoPlayer openPlayer(Intent intent) {
        S3VideoPlayer player = Robolectric.buildActivity(S3VideoPlayer.class, intent).setup().get();
        until(() -> ((VideoView) player.findViewById(R.id.s3Player_videoView)).getTag() != null
                || shadowOf((VideoView) player.findViewById(R.id.s3Player_videoView)).getVideoURIString() != null
                || shadowOf((VideoView) player.findViewById(R.id.s3Player_videoView)).getVideoPath() != null);
        return player;
    }

    /**
     * The shadow VideoView never prepares media itself. This helper registers 65000 ms for the
     * URL, prepares a MediaPlayer on it and calls the VideoView's prepared listener directly.
     */
    static void prepare(S3VideoPlayer player, String url) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        VideoView video = player.findViewById(R.id.s3Player_videoView);
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
    }

    @Test
    public void rowPlaysInPlayerWithQualitiesFavoriteShareAndRecentlyViewed() throws Exception {
        MainActivity activity = startApp();
        HomeTest.row(list(activity), 0).findViewById(R.id.video_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(S3VideoPlayer.class.getName(), intent.getComponent().getClassName());
        S3VideoPlayer player = openPlayer(intent);
        Spinner qualities = player.findViewById(R.id.s3Player_qualities);
        // The quality spinner offers four entries for this video.
        assertEquals(4, qualities.getAdapter().getCount());
        String url = shadowOf((VideoView) player.findViewById(R.id.s3Player_videoView)).getVideoURIString();
        assertTrue(url.startsWith(server.base + "stream/8JZpDE0iGXl/"));
        assertEquals("Madinay Ki Hawa Naat by Owais Raza Qadri 2026", ((TextView) player.findViewById(R.id.s3Player_videoTitle)).getText().toString());

        // After prepare, the total time shows 01:05, which is 65000 ms as mm:ss, and this video is
        // row 0 of recentlyviews.
        prepare(player, url);
        assertEquals("01:05", ((TextView) player.findViewById(R.id.s3Player_totalTime)).getText().toString());
        assertEquals("8JZpDE0iGXl", new DatabaseHandler(player).getAllContacts("recentlyviews").get(0).get_vidid());

        // The favorite button toggles. The first click adds one row to the favorite table and the
        // second click removes it.
        player.findViewById(R.id.s3Player_favvideo).performClick();
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHandler(player).getAllContacts("favorite").size());
        player.findViewById(R.id.s3Player_favvideo).performClick();
        assertEquals("Remove from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHandler(player).getAllContacts("favorite").size());

        // Share wraps the video's embed link in a chooser intent.
        player.findViewById(R.id.s3Player_shareVideo).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/embed/8JZpDE0iGXl", share.getStringExtra(Intent.EXTRA_TEXT));

        // The recently viewed screen then lists exactly this one video.
        HomeTest.drawer(activity, R.id.recently_views);
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void webPlayerAndVideoWithoutStreams() {
        // Setting player to "0" makes a row open WebViewActivity instead of S3VideoPlayer.
        // Building that activity still records the video in recentlyviews.
        server.settings.put("player", "0");
        MainActivity activity = startApp();
        HomeTest.row(list(activity), 1).findViewById(R.id.video_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        assertEquals(MainActivity.mData.get(1).get("video_id"), new DatabaseHandler(activity).getAllContacts("recentlyviews").get(0).get_vidid());

        // An id with no streams makes S3VideoPlayer start a web activity whose URL extra is the
        // embed link.
        Intent none = new Intent(activity, S3VideoPlayer.class).putExtra("id", "nostreams01").putExtra("VideoSource", "youtube");
        S3VideoPlayer player = Robolectric.buildActivity(S3VideoPlayer.class, none).setup().get();
        Intent web = nextStarted();
        assertEquals("https://www.youtube.com/embed/nostreams01", web.getStringExtra("URL"));
    }

    @Test
    public void favoritesScreenRemovesAfterAsking() {
        MainActivity activity = startApp();
        // Clicking favorit_video on home rows 0 and 2 stores two favorites, and the favorites
        // screen lists row 0 first.
        HomeTest.row(list(activity), 0).findViewById(R.id.favorit_video).performClick();
        HomeTest.row(list(activity), 2).findViewById(R.id.favorit_video).performClick();
        HomeTest.drawer(activity, R.id.favorit);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals(MainActivity.mData.get(0).get("title"), HomeTest.text(HomeTest.row(list(activity), 0), R.id.natoktitle_txt));
        // On the favorites screen, the same button asks for confirmation first. The positive
        // button removes one row, which is awaited because the removal is asynchronous.
        HomeTest.row(list(activity), 0).findViewById(R.id.favorit_video).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure,you want to remove from list ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> new DatabaseHandler(activity).getAllContacts("favorite").size() == 1);
    }

    @Test
    public void downloadThenPlayFromDownloadsScreen() throws Exception {
        MainActivity activity = startApp();
        HomeTest.row(list(activity), 0).findViewById(R.id.video_play).performClick();
        S3VideoPlayer player = openPlayer(shadowOf(activity).getNextStartedActivity());
        // Read permission is granted before the tap. The tap shows the downloading overlay and
        // queues one DownloadManager request.
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        player.findViewById(R.id.s3Player_downloader).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.s3Player_downloadingDialog).getVisibility());
        DownloadManager manager = (DownloadManager) player.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());

        // A file named after the video title, placed in this folder on external storage, makes a
        // second player refuse with "Video already exist". The downloads screen lists the same
        // file.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Video Ralredor");
        new File(folder, "Madinay Ki Hawa Naat by Owais Raza Qadri 2026.mp4").createNewFile();
        // A copy of the first player's intent, so the second player opens the same video.
        S3VideoPlayer again = openPlayer(new Intent(player.getIntent()));
        again.findViewById(R.id.s3Player_downloader).performClick();
        assertEquals("Video already exist", ShadowToast.getTextOfLatestToast());

        HomeTest.drawer(activity, R.id.downloads);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // Tapping the downloaded row opens the player with VideoSource "local", and in that mode
        // the download button is hidden.
        HomeTest.row(list(activity), 0).performClick();
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals("local", local.getStringExtra("VideoSource"));
        S3VideoPlayer localPlayer = openPlayer(local);
        assertEquals(View.GONE, localPlayer.findViewById(R.id.s3Player_downloader).getVisibility());
    }

    @Test
    public void otherSourceResolvesThroughRules() {
        startApp();
        // A non-YouTube source with a VideoURL makes the player request rules.php for the id. The
        // resolved URI points at the server's stream path for that id.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), S3VideoPlayer.class).putExtra("id", "abcdefghijk")
                .putExtra("VideoSource", "dailymotion").putExtra("VideoURL", server.base + "source/abcdefghijk");
        S3VideoPlayer player = openPlayer(other);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/news_alert/rules.php?id=")));
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.s3Player_videoView)).getVideoURIString().startsWith(server.base + "stream/abcdefghijk/"));

        // a catalogue video of another source: its rules end in the player form
        Intent listed = new Intent(other).putExtra("id", "nNfribxUdl7").putExtra("VideoURL", server.base + "source/nNfribxUdl7");
        // The same intent with a catalogue id resolves to a fixed stream file.
        S3VideoPlayer second = openPlayer(listed);
        assertEquals(server.base + "stream/nNfribxUdl7/18.mp4", shadowOf((VideoView) second.findViewById(R.id.s3Player_videoView)).getVideoURIString());
    }
}
