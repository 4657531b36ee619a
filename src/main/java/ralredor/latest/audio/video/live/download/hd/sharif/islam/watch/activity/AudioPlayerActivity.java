/*
 * Plays one song at a time from a list of video entries, fetching each stream list through
 * RxYoutube and handing the chosen stream to NotificationService for playback. A selection (from
 * the launching intent, next/previous, or the playlist screen) goes through setDataSource, whose
 * result callback builds a one-entry PlayerList and passes it to initilizeSongsList. If the
 * service is not yet connected, the list is parked in a ListHolder, the service is started and
 * bound, and onServiceConnected replays it. The static songsList, PlayerList and isInitial carry
 * state between instances. A Handler-driven task refreshes the time labels and seek bar while the
 * service reports playback.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.FmtStreamMap;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.RxYoutube;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.Song;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.SongsManager;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.Utilities;

import rx.functions.Action1;

public class AudioPlayerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Static flag read in onCreate and onBackPressed: when true, the list is taken from the intent
     * and playback is fetched at once; when false, the existing static songsList is reused and
     * only the play icon is set.
     */
    public static boolean isInitial;
    private ImageButton btnPlay;
    private ImageButton btnForward;
    private ImageButton btnBackward;
    private ImageButton btnNext;
    private ImageButton btnPrevious;
    private ImageButton btnPlaylist;
    private ImageButton btnRepeat;
    private ImageButton btnShuffle;
    private SeekBar songProgressBar;
    private TextView songTitleLabel;
    private TextView songCurrentDurationLabel;
    private TextView songTotalDurationLabel;
    private SmartImageView imgIcon;
    /**
     * Null until onServiceConnected or onResume assigns it from the bound binder or
     * NotificationService.objService.
     */
    NotificationService service;
    /**
     * Static, so it outlives this activity; each entry is read by the keys "video_id", "title",
     * "default_image" and "id".
     */
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    private MediaPlayer mp;
    private SongsManager songManager;
    private Utilities utils;
    private Handler mHandler = new Handler();
    /**
     * Non-null only while a list waits for the service to connect; initilizeSongsList clears it
     * once the list is handed on.
     */
    private ListHolder listHolder;
    /**
     * Milliseconds, as MediaPlayer positions are, so each press moves five seconds.
     */
    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;
    /**
     * Indexes songsList, not PlayerList; PlayerList is always rebuilt with its song at position 0.
     */
    private int currentSongIndex = 0;
    /**
     * The repeat and shuffle handlers keep these two flags from both being true.
     */
    private boolean isShuffle = false;
    private boolean isRepeat = false;
    private List<String> urls_list;
    public ProgressDialog progressDialog;
    private String video_url;
    private String video_id;

    /**
     * Static and rebuilt by resultAction to hold just the song being fetched.
     */
    static ArrayList<Song> PlayerList = new ArrayList<Song>();


    private ServiceConnection mConnection = new ServiceConnection() {

        // The cast works only for the service's LocalBinder; once connected, any list parked by
        // initilizeSongsList is sent to the service.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            NotificationService.LocalBinder mLocalBinder = (NotificationService.LocalBinder) binder;
            service = mLocalBinder.getServiceInstance();
            service.registerClient(AudioPlayerActivity.this);
            if (listHolder != null) {
                initilizeSongsList(listHolder.list, listHolder.position, listHolder.index);
            }
        }

        public void onServiceDisconnected(ComponentName arg0) {
        }

    };




    /**
     * Receives the stream list fetched by setDataSource and turns it into the single Song played
     * next.
     */
    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(final List<FmtStreamMap> list) {


            // Any exception from closing the dialog is dropped so the new list is still handed on.
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {

            }


            // The previous player is released before a new list is given; with no service yet,
            // initilizeSongsList below parks the list until it connects.
            if (service != null && service.getMediaPlayer() != null) {
                service.getMediaPlayer().release();
            }

            // Collects stream URLs, skipping entries whose resolution is null.
            urls_list = new ArrayList<String>(list.size());
            // Walks backwards, so the URL taken below, the last one added, is the first qualifying
            // entry in the fetched list; for entries 0, 1 and 2 all with a resolution, urls_list
            // becomes [u2, u1, u0] and u0 is chosen.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).resolution != null) {
                    String streamUrl = String.valueOf(list.get(i).url);
                    urls_list.add(streamUrl);
                }
            }


            // Clearing first keeps the new song as the only entry at index 0.
            if (!PlayerList.isEmpty())
                PlayerList.clear();
            // Title, image and id come from songsList at currentSongIndex as it stands when this
            // callback runs, so the index must already point at the song requested.
            Song sn = new Song();
            sn.setID(songsList.get(currentSongIndex).get("id"));
            sn.setName(songsList.get(currentSongIndex).get("title"));
            sn.setImage(songsList.get(currentSongIndex).get("default_image"));
            sn.setUrl(urls_list.get(urls_list.size() - 1));
            PlayerList.add(0, sn);
            // Position 0 matches where the song was just inserted.
            initilizeSongsList(PlayerList, 0, currentSongIndex);
        }


    };


    /**
     * Closes the buffering dialog and tells the user when the fetch fails.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(final Throwable e) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Audio not available..", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * The dialog is kept in progressDialog so both callbacks and onDestroy can close it; each call
     * replaces the previous reference.
     */
    private void setDataSource(final String id) {

        progressDialog = ProgressDialog.show(AudioPlayerActivity.this, "Buffering...", "Please wait");
        RxYoutube.fetchYoutube(id, resultAction, errorAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player);

        btnPlay = findViewById(R.id.btnPlay);
        imgIcon = findViewById(R.id.imageUrl);
        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnPlaylist = findViewById(R.id.btnPlaylist);
        btnRepeat = findViewById(R.id.btnRepeat);
        btnShuffle = findViewById(R.id.btnShuffle);
        songProgressBar = findViewById(R.id.songProgressBar);
        songTitleLabel = findViewById(R.id.songTitle);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);

        songManager = new SongsManager();
        utils = new Utilities();

        // The activity itself handles seek bar drags through onStartTrackingTouch and
        // onStopTrackingTouch.
        songProgressBar.setOnSeekBarChangeListener(this); // Important
        // Only a fresh launch replaces the static list with the one in the intent; otherwise the
        // list left by an earlier instance is used.
        if (isInitial) {
            songsList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data");

        }
        // Falls back to the first song when no position was passed.
        currentSongIndex = getIntent().getIntExtra("position", 0);

        video_id = songsList.get(currentSongIndex).get("video_id").toString();
        songTitleLabel.setText(songsList.get(currentSongIndex).get("title"));
        imgIcon.setImageUrl(songsList.get(currentSongIndex).get("default_image"));

        // A fresh launch starts fetching; otherwise the service is expected to be playing already.
        if (isInitial) {

            try {
                setDataSource(video_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a new instance service is still null at this point, so the play image is shown;
            // onResume later refreshes the screen through isNeendToShowPlayer.
            if (service != null && service.isplaying()) {
                btnPlay.setImageResource(R.drawable.btn_pause);

            } else {
                btnPlay.setImageResource(R.drawable.btn_play);
            }
            imgIcon.setImageUrl(songsList.get(currentSongIndex).get("default_image"));
        }

        /*****
         * Play button click event
         * plays a song and changes button to pause image
         * pauses a song and changes button to play image
         * */

        btnPlay.setOnClickListener(new View.OnClickListener() {
            // Toggles through the service when it has a player; without one, the current
            // PlayerList is handed over again to start playback.
            @Override
            public void onClick(View arg0) {


                // check for already playing
                if (service.getMediaPlayer() != null) {
                    checkPlaying(service.play());
                } else {
                    initilizeSongsList(PlayerList, 0, currentSongIndex);
                }
            }
        });


        /**
         * Forward button click event
         * Forwards song specified seconds
         * */
        btnForward.setOnClickListener(new View.OnClickListener() {
            // Seeks five seconds ahead, clamped to the duration: at 118000 ms of 120000, 123000 is
            // too far, so it seeks to 120000.
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = service.getMediaPlayer().getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= service.getMediaPlayer().getDuration()) {
                    // forward song
                    service.getMediaPlayer().seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    service.getMediaPlayer().seekTo(service.getMediaPlayer().getDuration());
                }
            }
        });

        /**
         * Backward button click event
         * Backward song to specified seconds
         * */
        btnBackward.setOnClickListener(new View.OnClickListener() {
            // Seeks five seconds back, clamped at zero: from 3000 ms, 3000 - 5000 is negative, so
            // it seeks to 0.
            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = service.getMediaPlayer().getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    service.getMediaPlayer().seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    service.getMediaPlayer().seekTo(0);
                }
            }
        });

        /**
         * Next button click event
         * Plays next song by taking currentSongIndex + 1
         * */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Pauses the current song while the next one's streams are fetched.
                if (service != null && service.getMediaPlayer() != null)
                    service.getMediaPlayer().pause();
                // check if next song is there or not
                if (currentSongIndex < (songsList.size() - 1)) {
                    // Past the last entry it wraps to the first; with four songs, index 3 goes to
                    // 0. The index is updated right after the fetch starts.
                    setDataSource(songsList.get(currentSongIndex + 1).get("video_id"));
                    currentSongIndex = currentSongIndex + 1;
                } else {
                    // play first song
                    setDataSource(songsList.get(0).get("video_id"));
                    currentSongIndex = 0;
                }
                // Title and image update at once, before the new stream is ready.
                songTitleLabel.setText(songsList.get(currentSongIndex).get("title"));
                imgIcon.setImageUrl(songsList.get(currentSongIndex).get("default_image"));
            }
        });

        /**
         * Back button click event
         * Plays previous song by currentSongIndex - 1
         * */
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            // Mirrors the next button: below index 0 it wraps to the last entry, so with four
            // songs index 0 goes to 3.
            @Override
            public void onClick(View arg0) {
                if (service != null && service.getMediaPlayer() != null)
                    service.getMediaPlayer().pause();
                if (currentSongIndex > 0) {
                    setDataSource(songsList.get(currentSongIndex - 1).get("video_id"));
                    currentSongIndex = currentSongIndex - 1;
                } else {
                    // play last song
                    setDataSource(songsList.get(songsList.size() - 1).get("video_id"));
                    currentSongIndex = songsList.size() - 1;
                }
                songTitleLabel.setText(songsList.get(currentSongIndex).get("title"));
                imgIcon.setImageUrl(songsList.get(currentSongIndex).get("default_image"));

            }
        });

        /**
         * Button Click event for Repeat button
         * Enables repeat flag to true
         * */
        btnRepeat.setOnClickListener(new View.OnClickListener() {
            // Turning repeat on also turns shuffle off and resets its icon; turning it off leaves
            // shuffle as it is.
            @Override
            public void onClick(View arg0) {
                if (isRepeat) {
                    isRepeat = false;
                    Toast.makeText(getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    btnRepeat.setImageResource(R.drawable.btn_repeat);
                } else {
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    isShuffle = false;
                    btnRepeat.setImageResource(R.drawable.btn_repeat_focused);
                    btnShuffle.setImageResource(R.drawable.btn_shuffle);
                }
            }
        });


        /**
         * Button Click event for Shuffle button
         * Enables shuffle flag to true
         * */
        btnShuffle.setOnClickListener(new View.OnClickListener() {
            // Turning shuffle on also turns repeat off, the reverse of the repeat button.
            @Override
            public void onClick(View arg0) {
                if (isShuffle) {
                    isShuffle = false;
                    Toast.makeText(getApplicationContext(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                    btnShuffle.setImageResource(R.drawable.btn_shuffle);
                } else {
                    // make shuffle to true
                    isShuffle = true;
                    Toast.makeText(getApplicationContext(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
                    // make repeat to false
                    isRepeat = false;
                    btnShuffle.setImageResource(R.drawable.btn_shuffle_focused);
                    btnRepeat.setImageResource(R.drawable.btn_repeat);
                }
            }
        });

        /**
         * Button Click event for Play list click event
         * Launches list activity which displays list of songs
         * */
        btnPlaylist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getApplicationContext(), PlayListActivity.class);
                // Passes the whole static list so the playlist screen can show it; its choice
                // returns through onActivityResult.
                i.putExtra("data", songsList);
                startActivityForResult(i, 100);

            }
        });
    }


    /**
     * Receiving song index from playlist view
     * and play the song
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 switches songs; the request code is not checked.
        if (resultCode == 100) {
            // Stops the current song and the progress ticks before fetching the chosen entry, so
            // stale timings are not shown.
            service.getMediaPlayer().stop();
            currentSongIndex = data.getIntExtra("position", 0);
            mHandler.removeCallbacks(mUpdateTimeTask);

            // get id of the playing song
            String id = songsList.get(currentSongIndex).get("video_id").toString();

            // Displaying Song title
            songTitleLabel.setText(songsList.get(currentSongIndex).get("title"));
            imgIcon.setImageUrl(songsList.get(currentSongIndex).get("default_image"));

            try {
                // play selected song
                setDataSource(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Starts the service and also binds to it, so it keeps running after this activity unbinds;
     * the connection arrives later in mConnection.
     */
    public void startNotificationService() {

        Intent mIntent = new Intent(AudioPlayerActivity.this, NotificationService.class);

        mIntent.setAction(NotificationService.ACTION_FOREGROUND);

        startService(mIntent);
        bindService(mIntent, mConnection, BIND_AUTO_CREATE);

    }


    /**
     * Shows the reset player view if the service is playing, then takes title and image from the
     * service's current song.
     */
    void isNeendToShowPlayer() {
        if (service != null) {
            if (service.isplaying()) {
                ShowPlayer(1);
            }
            updatePlayerUI();
        }

    }


    /**
     * Expects service to be non-null; callers check this first.
     */
    private void updatePlayerUI() {
        Song sn = service.getCurrentSong();
        songTitleLabel.setText(sn.getName());
        imgIcon.setImageUrl(sn.getImage());
    }


    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // First tick after 300 ms; the task then posts itself every 500 ms.
        mHandler.postDelayed(mUpdateTimeTask, 300);
    }

    /**
     * Background Runnable thread
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reposts itself only while the service reports playing, so once playback stops the loop
        // ends until updateProgressBar is called again.
        public void run() {
            try {
                if (service.isplaying()) {


                    long totalDuration = service.getMediaPlayer().getDuration();
                    long currentDuration = service.getMediaPlayer().getCurrentPosition();

                    songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                    songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

                    // Utilities turns the two millisecond values into the seek bar position.
                    int progress = utils.getProgressPercentage(currentDuration, totalDuration);

                    songProgressBar.setProgress(progress);

                    mHandler.postDelayed(this, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Intentionally empty; the seek is applied only when the drag ends.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the periodic ticks so they don't move the thumb while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Converts the released bar position back to milliseconds, seeks there and restarts the ticks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The task is removed again so the restart below leaves a single loop running.
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = service.getMediaPlayer().getDuration();
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            service.getMediaPlayer().seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        // Removes pending ticks and the dialog, which belong to this window and would outlive it
        // otherwise.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A started service keeps playing; only this screen's connection is let go.
        try {
            // unbindService throws IllegalArgumentException when this instance never bound, for
            // example when onResume picked up NotificationService.objService directly.
            unbindService(mConnection);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The parent already finishes the activity by default; finish is called again on a fresh
        // launch.
        if (isInitial) {
            finish();
        }

    }

    protected void onResume() {
        super.onResume();
        try {
            // Reuses a running service through its static instance without binding; otherwise
            // starts and binds a new one.
            if (service == null) {
                if (NotificationService.objService != null) {
                    service = NotificationService.objService;
                    service.registerClient(AudioPlayerActivity.this);
                    isNeendToShowPlayer();

                } else {
                    startNotificationService();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the play/pause image from the boolean, then broadcasts a refresh.
     */
    public void checkPlaying(boolean b) {
        if (b)
            btnPlay.setImageResource(R.drawable.btn_pause);
        else
            btnPlay.setImageResource(R.drawable.btn_play);

        sentUpdateBroadcast(true);


    }

    public boolean isPlaySong() {
        if (service != null && service.getMediaPlayer() != null)
            return service.getMediaPlayer().isPlaying();
        else
            return false;
    }

    /**
     * Sends a local "refreshadapter" broadcast whose "message" extra is "refresh Adapter" when
     * true and "hide" when false.
     */
    public void sentUpdateBroadcast(boolean isShow) {
        Intent i = new Intent("refreshadapter");

        if (isShow) {
            i.putExtra("message", "refresh Adapter");

        } else
            i.putExtra("message", "hide");
        ;

        LocalBroadcastManager.getInstance(AudioPlayerActivity.this).sendBroadcast(i);

    }

    /**
     * Sets both the primary and the secondary progress of the seek bar to the same percent.
     */
    public void updateProgressBuffer(int percent) {
        songProgressBar.setProgress(percent);
        songProgressBar.setProgress(percent);
        songProgressBar.setSecondaryProgress(percent);
    }

    /**
     * Asks the service to start the song it was last given.
     */
    public void initilizePlay() {
        service.SongRequest();
    }

    /**
     * Resets both time labels to zero, the bar to zero and the button to the play image; the
     * argument is not read.
     */
    public void ShowPlayer(int init) {

        songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(0));
        songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(0));


        btnPlay.setImageResource(R.drawable.btn_play);
        songProgressBar.setProgress(0);


    }

    /**
     * The one hand-off point to the service: without a service, the list is kept and the service
     * started, and onServiceConnected calls back here; with one, the list is passed on and
     * playback requested.
     */
    public void initilizeSongsList(ArrayList<Song> list, int position, int index) {
        if (service == null) {
            listHolder = new ListHolder(list, position, index);
            startNotificationService();
        } else {
            listHolder = null;
            service.initilizePlayerList(list, position, index);
            initilizePlay();

        }
    }

    /**
     * Sends "hide", stops playback, unbinds and stops the service; if unbinding throws, the
     * service is still stopped and the field cleared.
     */
    public void stopNotificationService() {
        sentUpdateBroadcast(false);
        if (service != null) {
            try {
                service.stop();
                unbindService(mConnection);
                stopService(new Intent(AudioPlayerActivity.this, service.getClass()));
                service = null;
            } catch (IllegalArgumentException e) {
                stopService(new Intent(AudioPlayerActivity.this, service.getClass()));
                service = null;
                e.printStackTrace();
            }
        }
    }

    public void showPlayer() {

    }

    /**
     * Keeps the three arguments of initilizeSongsList until the service connects.
     */
    class ListHolder {
        ArrayList<Song> list;
        int position;
        int index;

        ListHolder(ArrayList<Song> mList, int mPostion, int Index) {
            list = mList;
            position = mPostion;
            index = Index;
        }
    }

}
