package standin;

import org.junit.Test;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.AppTest;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;

/**
 * The start command (see README): starts the stand-in server and the app from Splash under
 * Robolectric, and prints what the user sees on the home screen.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        MainActivity activity = startApp();
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + MainActivity.title.getText());
        for (int i = 0; i < 5; i++) {
            System.out.println("Row " + i + ": " + MainActivity.mData.get(i).get("title") + " | "
                    + MainActivity.mData.get(i).get("publish_date") + " | " + MainActivity.mData.get(i).get("duration"));
        }
    }
}
