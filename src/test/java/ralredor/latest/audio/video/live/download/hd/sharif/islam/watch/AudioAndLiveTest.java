/*
 * Robolectric tests for audio playback and the live channel. Audio is played from the home footer
 * of MainActivity and from the full-screen AudioPlayerActivity, and the live channel runs in
 * Live_Activity, all against the shared test server. Each test starts the app and drives the
 * screen with clicks. It then waits with until on the static playing service, MainActivity.service
 * or NotificationService.objService, before it checks titles, button icons, toasts and stream
 * URLs. The live test moves server.clock to choose which scheduled item is playing.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.AudioPlayerActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Live_Activity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.PlayListActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService;

public class AudioAndLiveTest extends AppTest {

    /**
     * Runs before each test and gives every data source a 60000 ms duration with no preparation
     * delay, so prepare succeeds at once and playback positions such as 5000 ms can be reached.
     */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Returns the drawable resource id that an ImageButton's image was created from, so play,
     * pause and repeat states can be compared with R.drawable constants. Any view that is not an
     * ImageButton throws ClassCastException.
     */
    static int icon(View button) {
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the text of a TextView found by id in the given activity. An id that is not in the
     * layout gives a NullPointerException, not an empty string.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void footerPlaysPausesSkipsWrapsAndCloses() {
        MainActivity activity = startApp();
        // Clicking audio_play on the first bound row starts playback. The wait needs both a
        // service to exist and that service to be playing.
        HomeTest.row(list(activity), 0).findViewById(R.id.audio_play).performClick();
        until(() -> MainActivity.service != null && MainActivity.service.isplaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_footer_bg).getVisibility());
        assertEquals(MainActivity.mData.get(0).get("title"), text(activity, R.id.songTitle));
        // While audio plays, the footer button shows the pause icon, and one click turns it into
        // the play icon.
        assertEquals(R.drawable.btn_pause, icon(activity.findViewById(R.id.btnPlay)));
        activity.findViewById(R.id.btnPlay).performClick();
        assertEquals(R.drawable.btn_play, icon(activity.findViewById(R.id.btnPlay)));
        // The second click resumes playback, so the forward click that follows must carry the
        // position to at least 5000 ms of the 60000 ms track.
        activity.findViewById(R.id.btnPlay).performClick();
        activity.findViewById(R.id.btnForward).performClick();
        until(() -> MainActivity.service.getMediaPlayer().getCurrentPosition() >= 5000);

        // Previous from row 0 wraps to the last row of mData, and next from there wraps back to
        // row 0. The title changes asynchronously, so both steps are awaited.
        activity.findViewById(R.id.btnPrevious).performClick();
        int last = MainActivity.mData.size() - 1;
        until(() -> text(activity, R.id.songTitle).equals(MainActivity.mData.get(last).get("title")));
        activity.findViewById(R.id.btnNext).performClick();
        until(() -> text(activity, R.id.songTitle).equals(MainActivity.mData.get(0).get("title")));

        // Closing the footer hides it and sets the static service reference back to null.
        activity.findViewById(R.id.closeplayer).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.player_footer_bg).getVisibility());
        assertEquals(null, MainActivity.service);

        // With the footer closed, an id that has no audio streams must show the "Audio not
        // available.." toast instead of playing.
        activity.playAudio("nostreams01", 0);
        until(() -> "Audio not available..".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fullScreenPlayerWrapsTogglesAndPlaysPlaylistChoice() {
        startApp();
        // A three-row copy of the catalogue, so that with position 0 the wrap goes to index 2.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(MainActivity.mData.subList(0, 3));
        // The static flag is set to true before each build, so this launch does not depend on a
        // value left over from an earlier activity or test.
        AudioPlayerActivity.isInitial = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class).putExtra("data", rows).putExtra("position", 0);
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        until(() -> NotificationService.objService != null && NotificationService.objService.isplaying());
        assertEquals(rows.get(0).get("title"), NotificationService.objService.getCurrentSong().getName());

        // With rows 0 to 2, previous from 0 gives row 2 and next from 2 gives row 0. The title is
        // read right after each click, so it is updated synchronously.
        player.findViewById(R.id.btnPrevious).performClick();
        assertEquals(rows.get(2).get("title"), text(player, R.id.songTitle));
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(rows.get(0).get("title"), text(player, R.id.songTitle));

        // Repeat ON shows the focused repeat icon. Turning shuffle on brings back the plain repeat
        // icon, so the screen shows the two modes as exclusive.
        player.findViewById(R.id.btnRepeat).performClick();
        assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat_focused, icon(player.findViewById(R.id.btnRepeat)));
        player.findViewById(R.id.btnShuffle).performClick();
        assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat, icon(player.findViewById(R.id.btnRepeat)));

        // The playlist button starts PlayListActivity. The test builds that activity from the
        // captured intent, taps item 1 and expects result code 100.
        player.findViewById(R.id.btnPlaylist).performClick();
        Intent list = shadowOf(player).getNextStartedActivity();
        PlayListActivity choose = Robolectric.buildActivity(PlayListActivity.class, list).setup().get();
        choose.getListView().performItemClick(null, 1, 1);
        assertEquals(100, shadowOf(choose).getResultCode());
        // Passing the result back to the player must switch both the shown title and the service's
        // current song to row 1.
        shadowOf(player).receiveResult(list, 100, shadowOf(choose).getResultIntent());
        assertEquals(rows.get(1).get("title"), text(player, R.id.songTitle));
        until(() -> rows.get(1).get("title").equals(NotificationService.objService.getCurrentSong().getName()));
    }

    @Test
    public void fullScreenPlayerReportsMissingStreamsThenSkips() {
        startApp();
        // A copy of catalogue row 1 with its video_id replaced by one that has no streams. It is
        // placed first, before catalogue row 0.
        HashMap<String, String> none = new HashMap<>(MainActivity.mData.get(1));
        none.put("video_id", "nostreams01");
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(java.util.Arrays.asList(none, MainActivity.mData.get(0)));
        AudioPlayerActivity.isInitial = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class).putExtra("data", rows).putExtra("position", 0);
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        // Opening at position 0 gives the missing-audio toast. Next then moves to the second row,
        // which plays normally.
        until(() -> "Audio not available..".equals(ShadowToast.getTextOfLatestToast()));
        player.findViewById(R.id.btnNext).performClick();
        until(() -> NotificationService.objService != null && NotificationService.objService.isplaying());
        assertEquals(rows.get(1).get("title"), NotificationService.objService.getCurrentSong().getName());
    }

    @Test
    public void liveChannelPlaysTheScheduledItem() {
        startApp();
        // server.clock selects the moment in the live schedule, and 0 is its start.
        server.clock = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_Activity.class).putExtra("VideoSource", "live");
        Live_Activity live = Robolectric.buildActivity(Live_Activity.class, intent).setup().get();
        VideoView video = live.findViewById(R.id.s3Player_videoView);
        // The VideoView URI is set asynchronously, so the test waits for it before it checks which
        // requests the server received.
        until(() -> shadowOf(video).getVideoURIString() != null);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("live.php")));
        // at time 0 the schedule starts with the first catalogue video that has streams
        assertTrue(shadowOf(video).getVideoURIString().startsWith(server.base + "stream/8JZpDE0iGXl/"));
        // The shadow VideoView never calls its prepared listener by itself. The test therefore
        // prepares a MediaPlayer on the same URI and invokes the listener with it, and any failure
        // in that setup fails the test.
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        try {
            mp.setDataSource(shadowOf(video).getVideoURIString());
            mp.prepare();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        // The title is checked after onPrepared has run with the prepared player.
        assertEquals("Madinay Ki Hawa Naat by Owais Raza Qadri 2026", text(live, R.id.s3Player_videoTitle));
        // seek "0" from the server, played from the offset the code adds
        until(() -> mp.getCurrentPosition() >= 5000);

        // later in the schedule: a video of another source, whose rules end in the player form
        server.clock = 6875;
        // A second activity built from the same intent reads the new clock, so it resolves a
        // different scheduled item, and its URI is a fixed stream file.
        Live_Activity other = Robolectric.buildActivity(Live_Activity.class, intent).setup().get();
        VideoView otherVideo = other.findViewById(R.id.s3Player_videoView);
        until(() -> shadowOf(otherVideo).getVideoURIString() != null);
        assertEquals(server.base + "stream/nNfribxUdl7/18.mp4", shadowOf(otherVideo).getVideoURIString());
    }
}
