/*
 * Base for Robolectric tests that run the app against a local StandInServer. Before each test it
 * starts the server on first use, points the "server.url" system property at it and resets it. It
 * also registers a real instance of each audio service so the app's binds succeed. until() pumps
 * the main looper while background work finishes, and startApp() uses it to go from Splash to a
 * loaded MainActivity.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService2;

/** Runs the app against the stand-in server, started once on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so one server serves every test in the run; only reset() runs between tests.
     */
    public static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(80);
            System.setProperty("server.url", server.base);
        }
        server.reset();
        // Cleared so a service bound in one test doesn't carry into the next.
        MainActivity.service = null;
        // The host binds services: hand the app a real instance of each audio service.
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(NotificationService.class, NotificationService2.class)) {
            android.app.Service service = Robolectric.buildService(type).create().get();
            Intent intent = new Intent(app, type).setAction(NotificationService.ACTION_FOREGROUND);
            // Binds made with an intent equal to this one, which carries ACTION_FOREGROUND, get
            // this instance's binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
        // Reset before each test so every test starts with the same row layout.
        MainActivity.change_list = true;
    }

    /** Runs the main looper until the condition holds (background tasks run on their own threads). */
    public static void until(BooleanSupplier condition) {
        // 15 seconds of wall-clock time, checked after each pass.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle runs everything already posted to the main looper, including results posted
            // from background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short sleep lets background threads move on between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Intent nextStarted() {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda hand out the found intent, as a lambda can only
        // capture effectively final locals.
        until(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts the app from Splash; the MainActivity it opens, with the home list loaded. */
    public static MainActivity startApp() {
        Robolectric.buildActivity(Splash.class).setup();
        // Splash must start an activity within the timeout; its intent builds MainActivity so the
        // extras carry over.
        Intent main = nextStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits until the list exists, has an adapter and at least one row, meaning the first page
        // came back from the server.
        until(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    public static RecyclerView list(Activity activity) {
        // Finds the first view with this id in the activity's hierarchy, in whichever fragment is
        // showing.
        return activity.findViewById(R.id.my_recycler_view);
    }
}
