/*
 * Checks the start screens: Splash asks the server for settings, derives the static PopUpTask urls
 * from the returned domain, and starts MainActivity with the raw reply in the "Result" extra. A
 * second test covers the TV launcher and a settings request that fails.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;

public class StartUpTest extends AppTest {

    @Test
    public void splashFetchesSettingsAndOpensHome() throws Exception {
        // setup() runs the activity up to resumed; by then Splash has fetched the settings and
        // started MainActivity.
        Robolectric.buildActivity(Splash.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JSONObject result = new JSONObject(main.getStringExtra("Result")).getJSONObject("result");
        // The settings' domain becomes the base of each derived url: "search?order=date&q=naat"
        // for new items and "search?order=viewCount&q=naat" for popular ones.
        assertEquals(server.base, result.getString("domain"));
        assertEquals(server.base + "search?order=date&q=naat", PopUpTask.service);
        assertEquals(server.base + "search?order=viewCount&q=naat", PopUpTask.service_popular);
        assertEquals(server.base, PopUpTask.Domain_Url);
        // Flag is false because the default settings do not turn status_start on.
        assertEquals(false, main.getBooleanExtra("Flag", true));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("settings.php?i=&c=")));
    }

    @Test
    public void tvLauncherAndServerDown() {
        Robolectric.buildActivity(ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash_Tv.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // PopUpTask.url is static, so it is restored in finally even when the assertions fail,
        // leaving later tests on the real test server.
        String own = PopUpTask.url;
        PopUpTask.url = "http://127.0.0.1:9/settings.php?i=";
        Intent main;
        try {
            Robolectric.buildActivity(Splash.class).setup();
            main = nextStarted();
        } finally {
            PopUpTask.url = own;
        }
        // When the settings cannot be fetched, Splash still opens MainActivity, with an empty
        // Result and a toast.
        assertEquals("", main.getStringExtra("Result"));
        assertEquals("Couldn't connect to server...", ShadowToast.getTextOfLatestToast());
    }
}
