/*
 * Plays a list of Song urls with one MediaPlayer and reports its state to a registered
 * AudioPlayerActivity. The client sets the list and position with initilizePlayerList, then calls
 * SongRequest, which prepares asynchronously. onPrepared starts playback, moves the service to the
 * foreground and tells the client. play() toggles pause; stop() releases the player and leaves the
 * foreground. NotificationService2 overrides the protected client calls to report to MainActivity
 * instead.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.AudioPlayerActivity;

/**
 * Plays the songs of the full-screen audio player with a MediaPlayer, in the foreground while a
 * song plays, and keeps its client's controls in step.
 */
public class NotificationService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * onStartCommand goes to the foreground only for this action, and only while a song plays.
     */
    public static final String ACTION_FOREGROUND = "com.marothiatechs.customnotification.action.startforeground";
    private static final String CHANNEL = "player";
    /**
     * Holds only an instance of exactly this class; a NotificationService2 never sets it.
     */
    public static NotificationService objService;
    private final IBinder binder = new LocalBinder();
    private AudioPlayerActivity client;
    protected MediaPlayer mediaPlayer;
    private ArrayList<Song> songs = new ArrayList<>();
    private int position;

    public class LocalBinder extends Binder {
        public NotificationService getServiceInstance() {
            return NotificationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The class check stops a subclass instance from taking the base static, since
        // NotificationService2 keeps its own.
        if (getClass() == NotificationService.class) objService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_FOREGROUND.equals(intent.getAction()) && isplaying()) {
            showForeground();
        }
        // START_NOT_STICKY: if the system kills the process, the service is not restarted with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerClient(AudioPlayerActivity activity) {
        client = activity;
    }

    public void initilizePlayerList(ArrayList<Song> list, int position, int index) {
        // Copied, so later changes to the caller's list don't change which song a position points
        // to.
        songs = new ArrayList<>(list);
        this.position = position;
    }

    /** Plays the song at the list position from its url. */
    public void SongRequest() {
        // Any earlier player is released first, so two never play at once.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            // Any exception in this setup is only printed, including an empty list or a bad
            // position from getCurrentSong, which leaves no song playing.
            mediaPlayer.setDataSource(getCurrentSong().getUrl());
            // Tells the client to show its player before preparing finishes.
            showPlayer(1);
            // prepareAsync returns at once; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        showForeground();
        checkPlaying(true);
        updateProgressBar();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end only the client is told; the next song is not started here.
        checkPlaying(false);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        updateProgressBuffer(percent);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Pauses a playing song or resumes a paused one; true when it now plays. */
    public boolean play() {
        if (isplaying()) {
            mediaPlayer.pause();
            return false;
        }
        // updateProgressBar runs again on resume so the client restarts its progress updates; true
        // means it now plays.
        mediaPlayer.start();
        updateProgressBar();
        return true;
    }

    public boolean isplaying() {
        try {
            // isPlaying throws IllegalStateException on a player in a bad state, which counts here
            // as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public Song getCurrentSong() {
        // Throws when position is outside the list, as on an empty list before
        // initilizePlayerList.
        return songs.get(position);
    }

    public void stop() {
        releasePlayer();
        // stopForeground(true) also removes the notification.
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        stop();
        // Cleared only if it still points here, so an older instance going away doesn't wipe a
        // newer one.
        if (objService == this) objService = null;
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // A failing release is ignored, and the field is nulled either way, so later calls
                // see no player.
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    private void showForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel for the notification; creating the same channel
            // on every call is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        // Id 1 on every call, so the one ongoing notification is replaced with the current song's
        // name.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getCurrentSong().getName())
                .setOngoing(true)
                .build());
    }

    /**
     * The four client calls are protected so NotificationService2 can send them to MainActivity;
     * with no client registered they do nothing.
     */
    protected void checkPlaying(boolean playing) {
        if (client != null) client.checkPlaying(playing);
    }

    protected void updateProgressBar() {
        if (client != null) client.updateProgressBar();
    }

    protected void updateProgressBuffer(int percent) {
        if (client != null) client.updateProgressBuffer(percent);
    }

    protected void showPlayer(int show) {
        if (client != null) client.ShowPlayer(show);
    }
}
