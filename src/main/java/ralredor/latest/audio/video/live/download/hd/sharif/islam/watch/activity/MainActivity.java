/*
 * Runs the app's main screen: a navigation drawer swaps content fragments into one frame, toolbar
 * buttons switch list layouts, and a footer audio player plays a chosen row's audio track.
 * Playback runs from playAudio through getYoutubeLink, which resolves a stream URL with
 * YouTubeExtractor, builds a one-song PlayerList and passes it to initilizeSongsList. If
 * NotificationService2 is not bound yet, that request waits in listHolder and mConnection replays
 * it once the binder arrives. Much of the state is static and reachable from other classes: the
 * current tag and menu index, mData (the rows next and previous walk), the service reference and
 * the player list. Reminders are stored as the "alarm" preference and scheduled or cancelled
 * through AlarmManager.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Interface.shuffle_adapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Notification.AlarmReceiver1;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.FmtStreamMap;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.DownloadFragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.FavoriteFragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.HomeFragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.NaatkhawanList;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.NaatkhawanRalredorFragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.RecentlyViewedFragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.Search_Fragment;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdmobAds;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Data;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.SharedPreference;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ShowDialog;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.NotificationService2;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.Song;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.SongsManager;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other.Utilities;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements the seek bar listener so that dragging songProgressBar pauses the timer refresh and
 * then seeks the service's MediaPlayer when the touch ends.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Fragment tags used by replace() and looked up through findFragmentByTag in loadHomeFragment.
     * CURRENT_TAG holds one of them, and the toolbar shuffle handler and toggle_mshuffle compare
     * it ignoring case.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_RECENTLYVIEW = "recentlyview";
    private static final String TAG_DOWNLOAD = "download";
    private static final String TAG_NAATKHAWAN = "naatkhawan";
    private static final String TAG_SEARCH = "search";
    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_lIVE = "live";
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_NOTIFICATION = "notification";
    /**
     * Assigned by Loader; the back handler of the dialog built there dismisses it through this
     * field.
     */
    public static Dialog dialog;
    /**
     * Paired with navItemIndex: the drawer listener and the back handling set both together, and
     * loadHomeFragment uses the tag to find an existing fragment.
     */
    public static String CURRENT_TAG = TAG_HOME;
    /**
     * Index into the drawer menu items, activityTitles and the switch in getHomeFragment, so it
     * must stay within 0 to 5 for those lookups to line up.
     */
    public static int navItemIndex = 0;
    /**
     * Toolbar title view; setToolbarTitle writes the entry of activityTitles that matches
     * navItemIndex.
     */
    public static TextView title;
    /**
     * Layout flag passed to shuffle_adapter.shuffle. Each shuffle tap passes the current value and
     * then flips it; passing true shows list_view_btn and passing false shows card_view_btn.
     */
    public static boolean change_list = true;
    public static ImageView mShuffle;
    public static ImageView mnaatkhawn;
    /**
     * Reset to false whenever getHomeFragment builds the home or search fragment.
     */
    public static boolean duration = false;
    public static boolean isInitial = false;
    /**
     * Cleared each time getHomeFragment builds a menu fragment.
     */
    public static boolean isnaatkhawan = false;
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    /**
     * Raw JSON text from the launching intent's "Result" extra. It is forwarded to Popup as "Json"
     * and parsed in onBackPressed, where the "status_end" value inside its "result" object decides
     * whether leaving reopens the popup.
     */
    public static String Result;
    public static String nextPageToken = "";
    /**
     * Rows that can be played; each row is read by the keys "id", "title", "default_image",
     * "video_id" and "publish_date". currentSongIndex points into it, and next and previous wrap
     * around within its size. This class does not assign it.
     */
    public static ArrayList<HashMap<String, String>> mData;
    /**
     * Playback service. It is set from the binder in onServiceConnected or from
     * NotificationService2.objService in onResume, and cleared by stopNotificationService. While
     * it is null, playback requests are held in listHolder.
     */
    public static NotificationService2 service;
    /**
     * Queue handed to the service. Both stream callbacks clear it and insert one Song at position
     * 0, so after either one runs it holds just that song.
     */
    static ArrayList<Song> PlayerList = new ArrayList<>();
    public static AdmobAds intad;
    /**
     * Same object as this; assigned in onCreate and used as the context for starting Popup and for
     * the exit confirmation.
     */
    Context mcontext;
    /**
     * Buffering dialog opened by playAudio and closed when stream resolution finishes; any errors
     * from dismissing it are swallowed.
     */
    public ProgressDialog progressDialog;
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    LinearLayout audioplayer;
    ImageView closeplayer;
    /**
     * Holds the fragment created by the most recent shuffle tap; a tag that matches none of the
     * five checks leaves the previous object in place.
     */
    shuffle_adapter shuffel;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private CoordinatorLayout coordinatorLayout;
    private String[] activityTitles;
    private FloatingActionButton fab;
    /**
     * False while home is shown, so back asks to exit; true on other tabs, so back returns to
     * home. Set by toggle_mshuffle and by case 0 of getHomeFragment.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Rebuilt on every call to startReminder and cancelReminder with the same receiver class and
     * request code.
     */
    private PendingIntent pendingIntent;
    private Intent alarmIntent;
    private SharedPreference sharedPreferences;
    /**
     * Cached "alarm" preference: "0" means reminders are off and any other value means on. It is
     * read in onCreate to colour the drawer icon and read again before each toggle.
     */
    private String alarmonoff;
    /**
     * Candidate stream URLs for the track being loaded; each request replaces the list before the
     * extractor or resultAction fills it.
     */
    private List<String> urls_list;
    private List<String> urls_list_audio;
    private String video_id;
    private String video_url;
    // Audio Player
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
     * Forward and backward taps move by these amounts, clamped to the range 0 to the track
     * duration.
     */
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    /**
     * The mData row being played. playAudio sets it before resolution starts, and the callbacks
     * read the title, id and image from this row when they finish.
     */
    private int currentSongIndex = 0;
    private boolean isShuffle = false;
    private boolean isRepeat = false;
    // Handler to update UI timer, progress bar etc,.
    private Handler mHandler = new Handler();
    private SongsManager songManager;
    /**
     * Binding callbacks. When the binder arrives, the service instance is stored, this activity is
     * registered as its client, and any playback request held while unbound is replayed.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = ((NotificationService2.LocalBinder) binder).getServiceInstance();
            service.registerClient(MainActivity.this);
            // A non-null listHolder means initilizeSongsList ran before binding finished. Calling
            // it again now that service is set takes the direct branch, which clears listHolder.
            if (listHolder != null)
                initilizeSongsList(listHolder.list, listHolder.position, listHolder.index);
        }

        // Leaves service as it is; stopNotificationService is what clears it.
        public void onServiceDisconnected(ComponentName className) {
        }
    };
    private Utilities utils;
    private boolean status = false;
    /**
     * Discards the error without changing any state.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
        }
    };
    /**
     * Callback for a stream lookup that returns FmtStreamMap entries. It closes the buffering
     * dialog, releases the current MediaPlayer, collects URLs of entries that have a resolution,
     * then builds a one-song PlayerList from the current mData row and starts it through
     * initilizeSongsList.
     */
    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(List<FmtStreamMap> fmtStreamMaps) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }

            // The previous player is released before the new queue is handed to the service.
            if (service != null && service.getMediaPlayer() != null) {
                service.getMediaPlayer().release();
            }
            urls_list = new ArrayList<>(fmtStreamMaps.size());
            urls_list_audio = new ArrayList<>(fmtStreamMaps.size());
            // Walks the entries from last to first, so urls_list is in reverse order, and skips
            // entries whose resolution is null. For example, entries [a(360p), b(null), c(720p)]
            // give [c, a].
            for (int i = fmtStreamMaps.size() - 1; i >= 0; i--) {
                if (fmtStreamMaps.get(i).resolution != null) {
                    String url = String.valueOf(fmtStreamMaps.get(i).url);
                    urls_list.add(url);
                }
            }
            if (!PlayerList.isEmpty())
                PlayerList.clear();

            Song mSong = new Song();
            mSong.setID(mData.get(currentSongIndex).get("id"));
            mSong.setName(mData.get(currentSongIndex).get("title"));
            mSong.setImage(mData.get(currentSongIndex).get("default_image"));
            // In the else branch, the first element of urls_list is used, which is the last
            // returned entry that had a resolution; an empty urls_list makes get(0) throw.
            if (urls_list_audio.size() > 2)
                mSong.setUrl(urls_list_audio.get(urls_list.size() - 1));
            else
                mSong.setUrl(urls_list.get(0));
            PlayerList.add(0, mSong);
            songTitleLabel.setText(mData.get(currentSongIndex).get("title"));
            audioplayer.setVisibility(View.VISIBLE);
            // Always starts from position 0 of the one-song list, with currentSongIndex as the
            // index argument.
            initilizeSongsList(PlayerList, 0, currentSongIndex);
        }
    };
    /**
     * The Popup being tracked. onBackPressed reads its popupFlag, close_button and status_end to
     * decide whether back is refused, closes it or reopens it; null makes onBackPressed parse
     * Result instead.
     */
    public Popup popActivity = null;
    /**
     * Playback request waiting for the service to bind. It is non-null only between the unbound
     * branch of initilizeSongsList and the next call that finds the service set.
     */
    private ListHolder listHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the no-title and
        // fullscreen setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        audioplayer = findViewById(R.id.player_footer_bg);
        coordinatorLayout =  findViewById(R.id.coordinator);

        // Ad helper built with the activity alone, separate from the banner ad helper built
        // further down.
        intad = new AdmobAds(this);

        WebView view = findViewById(R.id.webView);
        // Loads the remote banner page into the WebView only when PopUpTask.banner_url is not
        // empty.
        if (!PopUpTask.banner_url.equalsIgnoreCase("")) {
            view.loadUrl(PopUpTask.banner_url);
        }

        // enableReminder runs only when the stored "alarm" value is a single space; it stores "1" and
        // schedules the reminder.
        if (SharedPreference.getValue("alarm", this).equalsIgnoreCase(" ")) {
            enableReminder();
        }
        initAudio();
        mcontext = this;

        try{
            // getExtras() returns null when the launching intent carries no extras; the exception
            // that follows is caught, and Result keeps its earlier static value.
            Result = getIntent().getExtras().getString("Result", " ");
        }catch (Exception e){
            e.printStackTrace();
        }

        Banner_Adview = findViewById(R.id.Banner_Ad);
        // Any failure while building the banner ad is ignored, so the rest of onCreate still runs.
        try {
            Banner_Adview.removeAllViews();
            ad = new AdmobAds(this, Banner_Adview);
        } catch (Exception e) {
        }

        try {
            // When the launch intent sets "Flag", Popup opens straight away with the same JSON;
            // Data.act is pointed at this activity before the start. A missing extras bundle
            // throws here and is caught.
            if (getIntent().getExtras().getBoolean("Flag")) {
                 Intent intent = new Intent(getApplicationContext(), Popup.class);
                 intent.putExtra("Json", Result);
                 Data.act = this;
                 startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Read after enableReminder so this value already reflects the "1" written there.
        alarmonoff = SharedPreference.getValue("alarm", this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferences = new SharedPreference();
        // Replaces the Handler created with the field; a no-argument Handler binds to the looper
        // of the calling thread, which is the UI thread here.
        mHandler = new Handler();

        title = toolbar.findViewById(R.id.toolbartitle);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        mnaatkhawn = toolbar.findViewById(R.id.naatlist);
        // Shows the naatkhawan list directly without changing navItemIndex or CURRENT_TAG, then
        // hides both toolbar buttons. commitAllowingStateLoss lets the swap go through even after
        // the state has been saved.
        mnaatkhawn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaatkhawanList fragment = new NaatkhawanList();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, TAG_NAATKHAWAN);
                fragmentTransaction.commitAllowingStateLoss();
                mnaatkhawn.setVisibility(View.GONE);
                mShuffle.setVisibility(View.GONE);
            }
        });
        mShuffle = toolbar.findViewById(R.id.shuffle);
        mShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new fragment of the type matching the current tag, and its shuffle
                // method receives the layout flag.
                if (CURRENT_TAG.equalsIgnoreCase(TAG_HOME))
                    shuffel = new HomeFragment();
                if (CURRENT_TAG.equalsIgnoreCase(TAG_SEARCH))
                    shuffel = new Search_Fragment();
                if (CURRENT_TAG.equalsIgnoreCase(TAG_RECENTLYVIEW))
                    shuffel = new RecentlyViewedFragment();
                if (CURRENT_TAG.equalsIgnoreCase(TAG_FAVORITE))
                    shuffel = new FavoriteFragment();
                if (CURRENT_TAG.equalsIgnoreCase(TAG_NAATKHAWAN))
                    shuffel = new NaatkhawanRalredorFragment();
                // Example: on the first tap change_list is true, so list_view_btn is shown,
                // shuffle(true) is called and the flag becomes false; the next tap reverses all
                // three.
                if (change_list) {
                    mShuffle.setImageResource(R.drawable.list_view_btn);
                    shuffel.shuffle(change_list);
                    change_list = false;
                } else {
                    mShuffle.setImageResource(R.drawable.card_view_btn);
                    shuffel.shuffle(change_list);
                    change_list = true;
                }
            }
        });

        // Must run after alarmonoff is read above, because the drawer's notification icon colour
        // is chosen from it.
        setUpNavigationView();

        // On recreation the fragment manager restores the previous fragment, so home is forced
        // only on a fresh start; the static index and tag keep their last values otherwise.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        }
    }

    /**
     * Initialize the Audio player
     */
    private void initAudio() {
        // All player buttons
        btnPlay =  findViewById(R.id.btnPlay);
        imgIcon =  findViewById(R.id.imageUrl);
        btnForward =  findViewById(R.id.btnForward);
        btnBackward =  findViewById(R.id.btnBackward);
        btnNext =  findViewById(R.id.btnNext);
        btnPrevious =  findViewById(R.id.btnPrevious);
        btnPlaylist =  findViewById(R.id.btnPlaylist);
        btnRepeat =  findViewById(R.id.btnRepeat);
        btnShuffle =  findViewById(R.id.btnShuffle);
        songProgressBar = findViewById(R.id.songProgressBar);
        songTitleLabel =  findViewById(R.id.songTitle);
        songCurrentDurationLabel =  findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel =  findViewById(R.id.songTotalDurationLabel);
        closeplayer = findViewById(R.id.closeplayer);

        songManager = new SongsManager();

        utils = new Utilities();

        // Listeners
        songProgressBar.setOnSeekBarChangeListener(this); // Important
        // Stops playback and releases the service through stopNotificationService before hiding
        // the footer.
        closeplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopNotificationService();
                audioplayer.setVisibility(View.GONE);
            }
        });
        // Toggles play/pause, or starts the current song if there is no player yet
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // check for already playing
                if (service.getMediaPlayer() != null) {
                    // The boolean returned by play() goes to checkPlaying, which shows btn_pause
                    // for true and btn_play for false.
                    checkPlaying(service.play());
                } else {
                    // With no player yet, the current PlayerList is submitted again from position
                    // 0.
                    initilizeSongsList(PlayerList, 0, currentSongIndex);
                }

            }
        });

        /**
         * Forward button click event
         * Forwards song specified seconds
         * */
        btnForward.setOnClickListener(new View.OnClickListener() {

            // Example: at 58,000 ms of a 60,000 ms track, 58,000 + 5,000 is past the duration, so
            // the seek goes to 60,000.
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

            // Example: at 3,000 ms, 3,000 − 5,000 is negative, so the seek goes to 0.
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
         * Plays the next song, wrapping around to the first one
         * */
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Pauses the current track before the neighbouring row is resolved. Example: with
                // 5 rows and index 4, next plays row 0.
                service.getMediaPlayer().pause();

                // check if next song is there or not
                if (currentSongIndex < (mData.size() - 1)) {
                    playAudio(mData.get(currentSongIndex + 1).get("video_id"), (currentSongIndex + 1));
                } else {
                    playAudio(mData.get(0).get("video_id"), 0);
                }

            }
        });

        /**
         * Previous button click event
         * Plays the previous song, wrapping around to the last one
         * */
        btnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Example: with 5 rows and index 0, previous plays row 4, the last one.
                service.getMediaPlayer().pause();
                // check if previous song is there or not
                if (currentSongIndex > 0) {
                    playAudio(mData.get(currentSongIndex - 1).get("video_id"), currentSongIndex - 1);
                } else {
                    playAudio(mData.get(mData.size() - 1).get("video_id"), mData.size() - 1);
                }

            }
        });

    }

    /**
     * Does the same two steps the drawer's notification item does when switching reminders on,
     * without changing the icon.
     */
    private void enableReminder() {
            SharedPreference.SaveString("alarm","1",this);
            startReminder();
    }

    /**
     * Loads the fragment selected in the navigation menu
     */
    private void loadHomeFragment() {
        // The menu check and the title are updated first, so they change even when the fragment
        // already exists.
        selectNavMenu();
        setToolbarTitle();

        // If a fragment with this tag is already attached, it is kept as it is with no new
        // instance, and only the drawer and toolbar buttons are updated.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {

            drawer.closeDrawers();
            toggle_mshuffle();
            return;
        }


        // Posting defers the transaction until after this method returns, so the drawer starts
        // closing first. getHomeFragment then reads navItemIndex when the runnable runs.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);

                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        mHandler.post(mPendingRunnable);
        // Updates the toolbar buttons and the back behaviour for the new CURRENT_TAG.
        toggle_mshuffle();
        drawer.closeDrawers();
        invalidateOptionsMenu();
    }

    /**
     * Builds a new fragment for navItemIndex: 0 home, 1 search, 2 downloads, 3 favourites, 4
     * recently viewed, 5 naatkhawan list. Any other index gives a plain home fragment without the
     * resets done in case 0.
     */
    private Fragment getHomeFragment() {
        isnaatkhawan = false;
        switch (navItemIndex) {
            case 0:
                HomeFragment homeFragment = new HomeFragment();
                homeFragment.total_size = 0;
                duration = false;
                // On home, back asks to exit instead of switching tabs.
                shouldLoadHomeFragOnBackPress = false;
                return homeFragment;
            case 1:
                Search_Fragment searchFragment = new Search_Fragment();
                searchFragment.total_size = 0;
                duration = false;
                return searchFragment;
            case 2:
                DownloadFragment downloadFragment = new DownloadFragment();
                return downloadFragment;
            case 3:
                FavoriteFragment favoriteFragment = new FavoriteFragment();
                return favoriteFragment;
            case 4:
                RecentlyViewedFragment recentlyViewedFragment = new RecentlyViewedFragment();
                return recentlyViewedFragment;
            case 5:
                NaatkhawanList naatkhawanList = new NaatkhawanList();
                return naatkhawanList;

            default:
                return new HomeFragment();
        }
    }

    private void setToolbarTitle() {
        // navItemIndex must be a valid index into nav_item_activity_titles, or this throws.
        title.setText(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem works by position, so navItemIndex must match the order of the drawer menu.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {

        try {
            // Colours the notification item from the stored state: white when it is "0" and yellow
            // otherwise. Above Lollipop the existing icon is tinted; on older versions a different
            // drawable is swapped in. Any failure here is printed and skipped.
            if (alarmonoff.equalsIgnoreCase("0")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                    navigationView.getMenu().findItem(R.id.notification).getIcon().setTint(Color.WHITE);
                else
                    navigationView.getMenu().findItem(R.id.notification).setIcon(R.drawable.ic_menu_notification);
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Clearing the view's icon tint list lets each icon's own colour show instead
                    // of the navigation view's shared tint.
                    navigationView.setItemIconTintList(null);
                    navigationView.getMenu().findItem(R.id.notification).getIcon().setTint(Color.YELLOW);
                } else {
                    navigationView.setItemIconTintList(null);
                    navigationView.getMenu().findItem(R.id.notification).setIcon(R.drawable.ic_menu_notification_on);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the downloads item when the remote setting is "0".
        if (PopUpTask.is_download.equals("0")) {
            navigationView.getMenu().findItem(R.id.downloads).setVisible(false);
        }

        // Items that pick a screen set navItemIndex and CURRENT_TAG and then reach
        // loadHomeFragment. The action items (live, notification, share, rate, feedback) do their
        // work, close the drawer and return early.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.search_view:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_SEARCH;
                        break;
                    case R.id.downloads:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_DOWNLOAD;
                        break;
                    case R.id.favorit:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_FAVORITE;
                        break;
                    case R.id.recently_views:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_RECENTLYVIEW;
                        break;
                    case R.id.naatkhawan:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_NAATKHAWAN;
                        break;
                    case R.id.live:
                        // Opens the live screen with "VideoSource" set to "live"; the current
                        // fragment and index stay as they are.
                        Intent intent = new Intent(MainActivity.this, Live_Activity.class);
                        intent.putExtra("VideoSource", "live");
                        startActivity(intent);
                        drawer.closeDrawers();
                        return true;


                    case R.id.notification:
                        // Reads the preference again rather than relying on alarmonoff, then flips
                        // it: "0" becomes "1" followed by startReminder, and any other value
                        // becomes "0" followed by cancelReminder.
                        alarmonoff = SharedPreference.getValue("alarm", MainActivity.this);
                        if (alarmonoff.equalsIgnoreCase("0")) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                navigationView.setItemIconTintList(null);
                                menuItem.getIcon().setTint(Color.YELLOW);
                            } else {
                                navigationView.setItemIconTintList(null);
                                menuItem.setIcon(R.drawable.ic_menu_notification_on);
                            }
                            SharedPreference.SaveString("alarm","1",MainActivity.this);
                            startReminder();
                        } else {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                navigationView.setItemIconTintList(null);
                                menuItem.getIcon().setTint(Color.WHITE);
                            } else {
                                navigationView.setItemIconTintList(null);
                                menuItem.setIcon(R.drawable.ic_menu_notification);
                            }
                            SharedPreference.SaveString("alarm","0",MainActivity.this);
                            // Turning reminders off also stores the first row's publish_date under
                            // "date"; mData must be loaded and not empty, or this throws before
                            // cancelReminder runs.
                            SharedPreference.SaveString("date", mData.get(0).get("publish_date"),MainActivity.this);
                            cancelReminder();
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.shareapp:
                        String sAux = "I want to share this awesome app (Audio Video Ralredor) with you. "+"\n"+"Please visit to Install this app:"+'\n'+"https://play.google.com/store/apps/details?id=" + getPackageName();
                        // Plain-text share through the system chooser; the store listing in the
                        // text is built from getPackageName().
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Audio Video Ralredor (Open it in Google Play Store to Download the Application)");
                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(i, "Share via"));
                        drawer.closeDrawers();
                        return true;

                    case R.id.rateus:
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(i);
                        drawer.closeDrawers();
                        return true;

                    case R.id.feedback:
                        // If no app handles the mailto intent, startActivity throws and a toast
                        // appears instead.
                        try {
                            Intent Email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
                            Email.putExtra(Intent.EXTRA_SUBJECT, "Audio Video Ralredor");
                            Email.putExtra(Intent.EXTRA_TEXT, "your_feedback");
                            startActivity(Email);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "No Gmail app found", Toast.LENGTH_LONG).show();
                        }
                        drawer.closeDrawers();
                        return true;

                    default:
                        // Unknown ids fall back to index 0 without changing CURRENT_TAG.
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Reached only by the six screen items and the default case, since every action
                // item returns earlier.
                loadHomeFragment();

                return true;
            }
        });

        // Connects the drawer to the toolbar's hamburger button; both overrides only call super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    public void showSnackBar(String string) {
        // Long snackbar on the coordinator layout. R.id.snackbar_text is the message view inside
        // the Material snackbar, which is restyled here to centred white text.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, string, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Schedules a repeating, inexact wake-up alarm aimed at AlarmReceiver1 that starts at the next
     * 08:00 and repeats every 8 hours. FLAG_CANCEL_CURRENT replaces any earlier pending intent
     * with the same match.
     */
    public void startReminder() {
        showSnackBar("Notification on");
        alarmIntent = new Intent(MainActivity.this, AlarmReceiver1.class);
        // The same receiver class and request code 0 are used here and in cancelReminder(), so
        // AlarmManager.cancel matches the alarm set here.
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar updateTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.HOUR_OF_DAY, 8);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        // Example: at 10:30 today's 08:00 has passed, so the first trigger is tomorrow at 08:00
        // plus 1 ms; at 07:15 it is today's 08:00.
        long time = updateTime.getTimeInMillis() <= currentTime.getTimeInMillis() ? updateTime.getTimeInMillis()+AlarmManager.INTERVAL_DAY+1 : updateTime.getTimeInMillis();
        // Inexact repeating lets the system batch deliveries, so triggers can drift from exact
        // 8-hour marks; RTC_WAKEUP wakes the device when they fire.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, 8 * AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    /**
     * Shows the message and removes the scheduled alarm; the stored preference is left for the
     * caller to update.
     */
    public void cancelReminder() {
        showSnackBar("Notification off");
        alarmIntent = new Intent(MainActivity.this, AlarmReceiver1.class);
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);

    }

    /**
     * Handles back in order of priority. A blocking popup (popupFlag 1) either refuses with a
     * toast when close_button is "false" or is closed. Otherwise, if status_end is "true" and the
     * end popup has not yet opened from this branch, it opens. Failing that, an open drawer
     * closes, a non-home tab returns to home, and home shows an exit confirmation. With no popup
     * tracked, the same end check comes from parsing Result.
     */
    @Override
    public void onBackPressed() {
        // Popup
        if (popActivity != null) {
            if (popActivity.popupFlag == 1) {
                if (popActivity.close_button.equals("false")) {
                    Toast.makeText(this, "Please click on \"" + PopUpTask.btn_text + "\" Button", Toast.LENGTH_SHORT).show();
                } else {
                    if (popActivity != null) {
                        popActivity.popupFlag = 0;
                        popActivity.finish();
                    }
                }
            } else {
                try {
                    // status records that this branch already launched the end popup, so a later
                    // back press goes on to normal handling.
                    if (popActivity.status_end.equals("true") && !status) {
                        Intent intent = new Intent(mcontext, Popup.class);
                        intent.putExtra("Json", Result);
                        Data.act = this;
                        startActivity(intent);
                        status = true;
                    } else {

                        // Failures while closing the popup are ignored, so normal back handling
                        // still continues.
                        try {
                            popActivity.popupFlag = 0;
                            popActivity.finish();
                        } catch (Exception e) {
                        }
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawers();
                            return;
                        }

                        // This code loads home fragment when back key is pressed
                        // when user is in other fragment than home
                        if (shouldLoadHomeFragOnBackPress) {
                            // When the flag is set but the index is already 0, this press does
                            // nothing.
                            if (navItemIndex != 0) {
                                navItemIndex = 0;
                                CURRENT_TAG =  TAG_HOME;
                                loadHomeFragment();
                                return;
                            }


                        } else {

                            // ShowDialog shows the exit question; what happens when it is
                            // confirmed is decided there.
                            new ShowDialog(MainActivity.this).showAlert(mcontext, "Are you sure you want to exit?");
                        }


                    }
                } catch (Exception e) {
                    // Any exception in this branch ends the activity.
                    finish();
                }
            }
        } else {
            try {
                // Result must be JSON with a "result" object that holds "status_end"; a malformed
                // value or a missing key lands in the catch and the activity finishes. In this
                // branch the popup opens whenever status_end is "true".
                JSONObject jsonObject = new JSONObject(Result);
                jsonObject = jsonObject.getJSONObject("result");
                if (jsonObject.getString("status_end").equals("true")) {
                    Intent intent = new Intent(mcontext, Popup.class);
                    intent.putExtra("Json", Result);
                    Data.act = this;
                    startActivity(intent);
                    status = true;
                } else {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawers();
                        return;
                    }

                    // This code loads home fragment when back key is pressed
                    // when user is in other fragment than home
                    if (shouldLoadHomeFragOnBackPress) {
                        if (navItemIndex != 0) {
                            navItemIndex = 0;
                            CURRENT_TAG = TAG_HOME;
                            loadHomeFragment();
                            return;
                        }
                    } else {

                        new ShowDialog(MainActivity.this).showAlert(mcontext, "Are you sure you want to exit?");
                    }
                }
            } catch (Exception e) {
                finish();
            }
        }
    }


    // show or hide the shuffle button
    private void toggle_mshuffle() {
        // The shuffle button is hidden for the download and naatkhawan tags and shown for all
        // other tags.
        if (CURRENT_TAG.equalsIgnoreCase(TAG_DOWNLOAD) || CURRENT_TAG.equalsIgnoreCase(TAG_NAATKHAWAN))
            mShuffle.setVisibility(View.GONE);
        else
            mShuffle.setVisibility(View.VISIBLE);
        // Also sets the back behaviour: only home sets the flag to false, which makes back ask to
        // exit.
        if (CURRENT_TAG.equalsIgnoreCase(TAG_HOME)) {
            shouldLoadHomeFragOnBackPress = false;
        } else {
            shouldLoadHomeFragOnBackPress = true;
        }
        // The naatkhawan list button is hidden on every menu navigation and shown again only by
        // code outside this method.
        mnaatkhawn.setVisibility(View.GONE);

    }

    public void playAudio(String Vid_id, int currentSongIndex) {
        try {
            // The parameter shadows the field, so this. is needed. The index is stored first
            // because the extractor callback reads mData at currentSongIndex when it finishes.
            this.currentSongIndex = currentSongIndex;
            progressDialog = ProgressDialog.show(this, "Buffering...", "Please wait");
            getYoutubeLink(Vid_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Get Video Link */
    void getYoutubeLink(String videoId) {
        // YouTubeExtractor loads the watch page in the background and later calls
        // onExtractionComplete with the files keyed by format.
        final String youtubeLink = "http://youtube.com/watch?v=" + videoId;
        // A fresh list is created so that the callback fills only URLs from this request.
        urls_list = new ArrayList<>();
        new YouTubeExtractor(this) {

            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

                // A null result means extraction gave nothing usable, and a toast reports it.
                if (ytFiles != null) {
                    // Collects up to the first 10 formats that are mp4/3gp with audio
                    for (int i = 0; i < ytFiles.size() && i != 10; i++) {
                        // SparseArray keys come back in ascending order, so the cap of ten applies
                        // to the lowest format keys; formats whose audio bitrate is 1 or lower are
                        // excluded.
                        YtFile ytFile = ytFiles.get(ytFiles.keyAt(i));
                        if ((ytFile.getFormat().getExt().equals("mp4") || ytFile.getFormat().getExt().equals("3gp")) && ytFile.getFormat().getAudioBitrate() > 1) {
                            urls_list.add(ytFile.getUrl());
                        }
                    }
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // With no matching format, the toast is shown and the current player and queue
                    // stay untouched.
                    if (urls_list.isEmpty()) {
                        Toast.makeText(MainActivity.this, "Audio not available..", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The previous track's player is released before the new one-song queue is
                    // installed.
                    if (service != null && service.getMediaPlayer() != null) {
                        service.getMediaPlayer().release();
                    }

                    if (!PlayerList.isEmpty())
                        PlayerList.clear();

                    Song mSong = new Song();
                    mSong.setID(mData.get(currentSongIndex).get("id"));
                    mSong.setName(mData.get(currentSongIndex).get("title"));
                    mSong.setImage(mData.get(currentSongIndex).get("default_image"));
                    // With more than two urls the last collected one is used, e.g. 4 urls gives
                    // index 3.
                    if (urls_list.size() > 2)
                        mSong.setUrl(urls_list.get(urls_list.size() - 1));
                    else
                        mSong.setUrl(urls_list.get(0));
                    PlayerList.add(0, mSong);
                    songTitleLabel.setText(mData.get(currentSongIndex).get("title"));
                    audioplayer.setVisibility(View.VISIBLE);
                    // Hands the one-song list to the service, or holds it until binding completes.
                    initilizeSongsList(PlayerList, 0, currentSongIndex);
                } else {
                    Toast.makeText(MainActivity.this, "Audio not available..", Toast.LENGTH_LONG).show();
                }
            }

        }.extract(youtubeLink, true, true);
    }

    @Override
    protected void onDestroy() {
        // A started service keeps playing; only this screen's connection is let go.
        try {
            // unbindService throws IllegalArgumentException when this activity holds no binding,
            // for example after stopNotificationService has already unbound; that case is ignored.
            unbindService(mConnection);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    public void startNotificationService() {
        // Both starts and binds the service: starting keeps it alive apart from this binding, and
        // binding delivers the instance to mConnection.
        Intent mIntent = new Intent(this, NotificationService2.class);
        mIntent.setAction(NotificationService.ACTION_FOREGROUND);
        startService(mIntent);
        bindService(mIntent, mConnection, BIND_AUTO_CREATE);

    }

    /**
     * Shows the music player if a song is playing
     */
    void isNeendToShowPlayer() {

        // Used when onResume reattaches to a surviving service, so the footer comes back for a
        // track that is still playing.
        if (service != null && service.isplaying()) {
            ShowPlayer(1);
        }

    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // The first refresh comes after 300 ms; mUpdateTimeTask then reschedules itself every 500
        // ms while playback runs.
        mHandler.postDelayed(mUpdateTimeTask, 300);
    }

    /**
     * Runnable that refreshes the timer labels and progress bar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {

                // When playback stops, the task stops rescheduling itself, and updateProgressBar
                // must be called to restart it. Exceptions are printed and also end the loop.
                if (service.isplaying()) {
                    long totalDuration = service.getMediaPlayer().getDuration();
                    long currentDuration = service.getMediaPlayer().getCurrentPosition();
                    // Displaying Total Duration time
                    songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
                    // Displaying time completed playing
                    songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
                    // Updating progress bar
                    int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                    songProgressBar.setProgress(progress);
                    // Running this thread after 500 milliseconds
                    mHandler.postDelayed(this, 500);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * When user starts moving the progress handler
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When user stops moving the progress hanlder
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stops the refresh during the seek, turns the released bar position into milliseconds
        // with progressToTimer, seeks, and then restarts the refresh. An IllegalStateException
        // from the player is printed.
        try {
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

    /**
     * Moving the thumb does nothing until release; the seek happens in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    public void checkPlaying(boolean playing) {
        if (playing)
            btnPlay.setImageResource(R.drawable.btn_pause);
        else
            btnPlay.setImageResource(R.drawable.btn_play);

        // Each play or pause change also sends the local "refreshadapter" broadcast with the
        // message "refresh Adapter".
        sentUpdateBroadcast(true);
    }


    public boolean isPlaySong() {
        // False when there is no service or no player, so callers need no null checks.
        if (service != null && service.getMediaPlayer() != null) {
            return service.getMediaPlayer().isPlaying();
        } else
            return false;
    }

    public void sentUpdateBroadcast(boolean b) {
        // true sends the message "refresh Adapter" and false sends "hide"; LocalBroadcastManager
        // delivers it only within this app's process.
        Intent intent = new Intent("refreshadapter");
        if (b)
            intent.putExtra("message", "refresh Adapter");
        else
            intent.putExtra("message", "hide");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Sets both the primary and secondary progress to the buffer percentage; a running
     * mUpdateTimeTask overwrites the primary value on its next tick.
     */
    public void updateProgressBuffer(int bufPer) {

        songProgressBar.setProgress(bufPer);
        songProgressBar.setSecondaryProgress(bufPer);
    }

    /**
     * Needs service to be non-null; here it is called only from the bound branch of
     * initilizeSongsList.
     */
    public void initilizePlay() {
        service.SongRequest();
    }

    public void ShowPlayer(int i) {
        // 1 shows the footer player; any other value hides it.
        if (i == 1) {
            audioplayer.setVisibility(View.VISIBLE);
        } else
            audioplayer.setVisibility(View.GONE);
    }

    /**
     * Single entry point for starting playback. With no service, it saves the arguments and starts
     * and binds, and mConnection replays them. With a service, it clears the waiting request,
     * installs the list at possition with index, then requests the song. A second unbound call
     * before binding ends replaces the first request.
     */
    public void initilizeSongsList(ArrayList<Song> list, int possition, int index ) {
        if (service == null) {
            listHolder = new ListHolder(list, possition, index);
            startNotificationService();
        } else {
            listHolder = null;
            service.initilizePlayerList(list, possition, index);
            initilizePlay();

        }
    }

    /**
     * Sends "hide", stops playback, unbinds, stops the service and drops the reference. A service
     * taken from objService in onResume was never bound here, so unbind throws; the catch still
     * stops and clears it.
     */
    public void stopNotificationService() {
        sentUpdateBroadcast(false);
        if (service != null) {
            try {
                service.stop();
                unbindService(mConnection);
                stopService(new Intent(this, service.getClass()));
                service = null;

            } catch (IllegalArgumentException e) {
                stopService(new Intent(this, service.getClass()));
                service = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {


            // Reattaches to a service instance that is still alive through the static objService
            // without binding, registers this activity and shows the footer if a track is playing;
            // otherwise starts and binds a new service.
            if (service == null) {
                if (NotificationService2.objService != null) {
                    service = NotificationService2.objService;
                    service.registerClient(MainActivity.this);
                    isNeendToShowPlayer();
                } else
                    startNotificationService();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a transparent loader with a spinning image. setCancelable(false) blocks outside taps
     * and makes the base onBackPressed do nothing, but the override dismisses the dialog
     * explicitly, so back still closes it.
     */
    public void Loader() {
        dialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                dialog.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView loader = dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.clockwise_rotation);
        // INFINITE keeps the rotation running until the dialog is dismissed.
        rotation.setRepeatCount(Animation.INFINITE);
        loader.startAnimation(rotation);
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saved arguments of an initilizeSongsList call (the list, start position and index into
     * mData) kept until the service binds; the list is held by reference, not copied.
     */
    class ListHolder {
        ArrayList<Song> list;
        int position;
        int index;

        ListHolder(ArrayList<Song> list, int position, int index) {
            this.list = list;
            this.position = position;
            this.index = index;
        }
    }

}
