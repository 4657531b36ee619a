/*
 * Runs the same playback as NotificationService but keeps its own static instance, binder and
 * MainActivity client, and sends the four client calls there.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other;

import android.content.Intent;
import android.os.IBinder;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;

/**
 * The footer player's service: plays as NotificationService does, for MainActivity.
 */
public class NotificationService2 extends NotificationService {

    /**
     * Hides the base field; the base onCreate skips its field for this class, so each static
     * points at a separate service.
     */
    public static NotificationService2 objService;
    /**
     * onBind returns this binder, whose getServiceInstance gives the NotificationService2 type.
     */
    private final IBinder binder = new LocalBinder();
    private MainActivity client;

    public class LocalBinder extends NotificationService.LocalBinder {
        public NotificationService2 getServiceInstance() {
            return NotificationService2.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, which leaves NotificationService.objService alone for this
        // subclass.
        objService = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerClient(MainActivity activity) {
        client = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy has stopped playback and left the foreground.
        objService = null;
    }

    @Override
    protected void checkPlaying(boolean playing) {
        if (client != null) client.checkPlaying(playing);
    }

    @Override
    protected void updateProgressBar() {
        if (client != null) client.updateProgressBar();
    }

    @Override
    protected void updateProgressBuffer(int percent) {
        if (client != null) client.updateProgressBuffer(percent);
    }

    @Override
    protected void showPlayer(int show) {
        if (client != null) client.ShowPlayer(show);
    }
}
