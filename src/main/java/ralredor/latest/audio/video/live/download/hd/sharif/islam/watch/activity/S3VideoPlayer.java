/*
 * Full-screen player activity that reads a video's id, address, source kind and metadata from the
 * launching intent, resolves playable stream addresses and plays them in a VideoView with its own
 * controls. setDataSource picks the path by source: YouTube streams come from YouTubeExtractor in
 * getYoutubeLink, several hosted sources go through the rules request in playOtherVideos, local
 * files go straight to initView, and any other source opens WebViewActivity. The stream paths
 * store their candidate addresses in the static list and url, then call initView, which binds the
 * views and listeners and starts loading. Once the player is prepared, the video starts, resumes
 * at current_duration and is written to the recently viewed table. Favorites, sharing, quality
 * switching and DownloadManager downloads into a folder under external storage are driven from the
 * control views.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import NativeFuntions.NativeFunctions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jirbo.adcolony.AdColony;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.FmtStreamMap;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.Contact;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdmobAds;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Helping2;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.JsonClass;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.MyApplication;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.SharedPreference;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class S3VideoPlayer extends Activity implements ServiceData, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Set only in onPrepared, so it is null until the first source has been prepared; the seek bar
     * handler checks for that before seeking.
     */
    private MediaPlayer s3MediaPlayer;
    private int position;
    protected VideoView s3PlayerVideoView;
    protected ImageView s3PlayerPlayPause, s3PlayerShareVideo, s3PlayerReplayVideo, s3PlayerFavorite, s3PlayerDownloader;
    protected TextView s3PlayerCurrentTime, s3PlayerTotalTime;
    protected RelativeLayout s3PlayerVideoLayout, s3PlayerOptionsContainer, s3PlayerVideoTitleLayout, s3PlayerBannerAd, s3PlayerDownloadingDialog;
    protected LinearLayout s3PlayerControllers;
    protected DonutProgress s3PlayerProgressView;
    protected DiscreteSeekBar s3PlayerSeekbar;
    protected AVLoadingIndicatorView s3PlayerLoadingView;
    private String total_duration;
    private boolean isPrepared;
    /**
     * Last position in milliseconds sampled by onEverySecond; a quality switch uses it as the
     * resume point when current_duration is still zero.
     */
    private int lastPosition;
    protected Spinner s3PlayerQualities;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * True while playback is meant to be running: play and onPrepared set it and onPause clears
     * it. A seek bar drag has no effect while it is false.
     */
    private boolean flag;
    /**
     * Position in milliseconds to resume from. pause and onPause store it, and onPrepared seeks
     * each newly loaded source to it.
     */
    private int current_duration;
    protected static ImageView s3PlayerLogo;
    private Animation viewSlideDown;
    private Animation viewSlideUp;
    /**
     * The selected stream address. It is static so RulesTask can write it, and downloadVideo and
     * the quality spinner read or replace it.
     */
    private static String url;
    /**
     * Candidate stream addresses for the current video, shared statically with RulesTask. Quality
     * spinner positions index straight into it, so it must be filled before populateSpinner runs.
     */
    static List<String> list;
    /**
     * The extractor callback fills this list and quality_list in step, so the spinner label at a
     * given position is the height of the address at that same position.
     */
    List<String> urls_list_link = new ArrayList<>();
    List<String> quality_list = new ArrayList<>();
    protected DownloadProgressView s3PlayerDownloadProgressView;
    /**
     * True while a download started by downloadVideo is running. The download button then only
     * shows the progress dialog again instead of starting a second download.
     */
    boolean downloading = false;
    protected static TextView s3PlayerVideoTitle;
    private static int appIcon;
    private boolean ad_visible = true;
    /**
     * Whether the controller bar and title are showing. The touch handler and startThread toggle
     * it, and onPrepared hides the controls whenever it is true.
     */
    private boolean visible = true;
    private AdmobAds ad;
    /**
     * Read only by OnComplete, which loads the url of its first entry.
     */
    ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    String init_url = PopUpTask.Domain_Url + "videos.php?";
    private DatabaseHandler db;
    private String tag;
    String duration;
    String video_image;
    String video_source;
    private SharedPreference share;
    String date;
    private Cursor cursor;
    private String all_links;
    String video_url;
    /**
     * Limits the size trim of the recently viewed table in onPrepared to one run per activity
     * instance.
     */
    private boolean added = true;
    private static String video_title;
    String video_id;
    public ProgressDialog progressDialog;

    /**
     * Receives stream errors and discards them; nothing is shown to the user.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
        }
    };

    /**
     * Closes the loading dialog and hands the filtered stream addresses to playYouTubeVideo.
     * Streams whose resolution is null are dropped, so an input where no stream has a resolution
     * gives an empty list, and the player falls back to the web view.
     */
    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(List<FmtStreamMap> streams) {
            // Any exception from dismissing the dialog is ignored, so the streams are still handed
            // on.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            List<String> urls = new ArrayList<>(streams.size());
            // newest entries first, only streams that report a resolution
            for (int i = streams.size() - 1; i >= 0; i--) {
                if (streams.get(i).resolution != null) {
                    String streamUrl = String.valueOf(streams.get(i).url);
                    urls.add(streamUrl);
                }
            }
            playYouTubeVideo(urls);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView; the fullscreen flags hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s3video_player);

        s3PlayerFavorite = findViewById(R.id.s3Player_favvideo);

        s3PlayerDownloader = findViewById(R.id.s3Player_downloader);
        // When PopUpTask.is_download is "0", the download button is hidden for every video.
        if(PopUpTask.is_download.equals("0")){
            s3PlayerDownloader.setVisibility(View.GONE);

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        db = new DatabaseHandler(this);
        share = new SharedPreference();
        // Any exception from showing MainActivity.intad is ignored, so the player still opens.
        try{
            MainActivity.intad.Show();
        }catch (Exception e){

        }

        // The launching intent must carry extras. Each key that is missing gives a single space,
        // not an empty string.
        video_url = getIntent().getExtras().getString("VideoURL"," ");

        video_id = getIntent().getExtras().getString("id"," ");
        duration = getIntent().getExtras().getString("duration"," ");
        video_image = getIntent().getExtras().getString("image"," ");
        video_source = getIntent().getExtras().getString("VideoSource"," ");
        video_title = getIntent().getExtras().getString("VideoTitle"," ");
         date = getIntent().getExtras().getString("date"," ");

        s3PlayerVideoTitle = findViewById(R.id.s3Player_videoTitle);
        s3PlayerVideoTitle.setText(video_title);

        // Only an empty VideoURL extra is rebuilt here, as the prefix from NativeFunctions.yturl()
        // followed by video_id. A missing key gives a single space and so is not rebuilt.
        if(video_url.equals("")){
            video_url = NativeFunctions.yturl()+video_id;
        }

        // For YouTube and the hosted sources, setDataSource starts work that calls initView later,
        // so the player views are bound only then. Exceptions thrown here are only logged.
        try {
            setDataSource(video_url, video_source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Makes sure the download folder exists before the download button can be used.
        createDirectory();
    }

    /**
     * Moves the hide_logo image down by a share of the display height: 58% when the real screen
     * size is 1280x800 and 63% otherwise. For a display height of 720, the offset is 720*63/100 =
     * 453 pixels after integer division. getRealSize requires API 17, which is why the method
     * carries the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenDimensions() {
        ImageView logo = findViewById(R.id.hide_logo);
        logo.setVisibility(View.VISIBLE);
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);

        int h = outPoint.y;
        int w = outPoint.x;
        if (w == 1280 && h == 800) {
            int height = (display.getHeight()) * 58 / 100;
            logo.setTranslationY(height);
        } else {
            int height = (display.getHeight()) * 63 / 100;
            logo.setTranslationY(height);
        }
    }

    /**
     * Saves the position, pauses, and clears flag and isPrepared, so a seek bar drag does nothing
     * and onResume does not call play until onPrepared sets them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // s3PlayerVideoView stays null until initView runs; the exception from an earlier
            // pause is caught and only logged.
            current_duration = s3PlayerVideoView.getCurrentPosition();
            if (s3PlayerVideoView.isPlaying()) {
                pause();
            }
            flag = false;
            isPrepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // AdColony is paused here and resumed in onResume only when it is configured.
        if (AdColony.isConfigured())
            AdColony.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only while the source is still marked prepared. onPause clears that
        // mark, so after a pause this branch is skipped.
        if (isPrepared) {
            play();
            flag = true;
        }
        if (AdColony.isConfigured())
            AdColony.resume(this);
    }

    /**
     * Binds the player views, sets the favorite icon from the favorite table, then hands the
     * address to initListeners, which starts loading it. video_source must already be set, and for
     * sources other than local the static list must be too.
     */
    private void initView(String myURL) {
        // ///////////////////view initialization
        s3PlayerVideoView = findViewById(R.id.s3Player_videoView);
        s3PlayerLoadingView = findViewById(R.id.s3Player_loadingView);
        s3PlayerReplayVideo = findViewById(R.id.s3Player_replayVideo);
        s3PlayerLogo = findViewById(R.id.s3Player_logo);
        s3PlayerVideoLayout = findViewById(R.id.s3Player_videoLayout);
        s3PlayerPlayPause = findViewById(R.id.s3Player_PlayPause);
        s3PlayerSeekbar = findViewById(R.id.s3Player_seekbar);
        s3PlayerCurrentTime = findViewById(R.id.s3Player_currentTime);
        s3PlayerTotalTime = findViewById(R.id.s3Player_totalTime);
        s3PlayerQualities = findViewById(R.id.s3Player_qualities);

        s3PlayerOptionsContainer = findViewById(R.id.s3Player_optionsContainer);
        s3PlayerShareVideo = findViewById(R.id.s3Player_shareVideo);
        s3PlayerControllers = findViewById(R.id.s3Player_controllers);
        s3PlayerVideoTitleLayout = findViewById(R.id.s3Player_videoTitleLayout);
        s3PlayerBannerAd = findViewById(R.id.s3Player_bannerAd);

        s3PlayerDownloadProgressView = findViewById(R.id.s3Player_downloadProgressView);
        s3PlayerDownloadingDialog = findViewById(R.id.s3Player_downloadingDialog);

        // The favorite table is queried each time, so the icon reflects favorites saved on earlier
        // visits.
        if (checkfavourite_video(video_id)) {
            s3PlayerFavorite.setImageResource(R.drawable.ic_favorite);
        } else {
            s3PlayerFavorite.setImageResource(R.drawable.ic_favorite_no);
        }
        initListeners(myURL);

    }

    /**
     * ///////////////////video view listners setup
     *
     */
    private void initListeners(final String myURL) {

        /* set animation to video title */
        videoTitleSetting();

        /* loading view visibility true as loading the video */
        visibleLoadingView();

        /* init animation for controller's */
        initAnimation();

        // Local files have no alternate qualities, so only other sources fill the spinner;
        // populateSpinner reads the static list, which must be set by this point.
        if(!video_source.equals("local")){
        populateSpinner();
        }

        s3PlayerVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                s3PlayerVideoView.suspend();

            }
        });


        s3PlayerSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // A drag seeks only when it ends, and only while flag is set and a MediaPlayer has
                // been prepared. Progress is in milliseconds because onPrepared sets the bar's
                // maximum to the duration. The loading view stays up until onSeekComplete hides it
                // and resumes playback.
                if (flag) {
                    if (s3MediaPlayer != null) {
                        s3PlayerLoadingView.setVisibility(View.VISIBLE);
                        int progress = seekBar.getProgress();
                        s3MediaPlayer.seekTo(progress);
                        s3PlayerSeekbar.setProgress(progress);
                    }
                }
            }
        });


        // When the controls are hidden, a touch only shows them and starts the ten-second hide
        // timer. When they are visible, a touch toggles play and pause. Returning false leaves the
        // event to other handlers.
        s3PlayerVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!visible) {
                    s3PlayerBannerAd.setVisibility(View.INVISIBLE);
                    s3PlayerControllers.setVisibility(View.VISIBLE);
                    s3PlayerVideoTitleLayout.setVisibility(View.VISIBLE);
                    s3PlayerControllers.startAnimation(viewSlideUp);
                    visible = true;
                    startThread();
                } else {
                    if (s3PlayerVideoView.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }

                System.out.println("x" + event.getX() + "  Y" + event.getY());
                return false;
            }
        });


        s3PlayerFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored favorite state is checked on every click rather than the current
                // icon, and the toggle goes by that state.
                if (checkfavourite_video(video_id)) {
                    Toast.makeText(S3VideoPlayer.this, "Remove from favorite", Toast.LENGTH_LONG).show();

                    db.deleteFavoriteContact(video_id);
                    s3PlayerFavorite.setImageResource(R.drawable.ic_favorite_no);
                } else {
                    Toast.makeText(S3VideoPlayer.this, "Added to favorite", Toast.LENGTH_LONG).show();

                    // The favorite row stores the date from the intent, while recently viewed rows
                    // store the date of viewing.
                    db.addContact(new Contact(video_id, video_title,
                            video_image, video_url, date, duration), "favorite");
                    s3PlayerFavorite.setImageResource(R.drawable.ic_favorite);
                }


            }
        });


        s3PlayerShareVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A local file is shared as a content URI from the app's FileProvider authority,
                // built from the file path in myURL. Other sources share a text link built from
                // video_id, with the title as the subject.
                if(video_source.equals("local")){
                    Uri uriFile = FileProvider.getUriForFile(S3VideoPlayer.this, "ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.provider", new File(myURL));

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Intent.EXTRA_STREAM, uriFile);
                    i.setType("video/*");
                    startActivity(Intent.createChooser(i, "Share with"));

                }else{

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_SUBJECT, video_title);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/embed/"+video_id);
                    startActivity(Intent.createChooser(intent, "Share link!"));
                }


            }
        });


        s3PlayerPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle goes by the VideoView's own playing state, not by flag.
                if (s3PlayerVideoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });


        s3PlayerReplayVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // play re-enables the seek bar that the completion handler disabled and restarts
                // the once-a-second progress updates.
                play();
                s3PlayerReplayVideo.setVisibility(View.GONE);
            }
        });

        s3PlayerDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a download runs, the button only shows its progress dialog again;
                // otherwise the permission check runs and then calls downloadVideo.
                if (downloading) {
                    s3PlayerDownloadingDialog.setVisibility(View.VISIBLE);
                } else {
                    permissionsFunction();
                }

            }
        });


        s3PlayerSeekbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        // These handlers live in static fields, so any class can reach them, and each call to
        // initView replaces both. The completion handler ignores its messages.
        PlayerConstants.DOWNLOAD_COMPLETE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                return false;
            }
        });


        PlayerConstants.DOWNLOAD_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be a String holding a whole number; for example "42" sets the donut
                // to 42. Any other object fails the cast.
                String percent = (String) msg.obj;
                s3PlayerProgressView.setProgress(Integer.parseInt(percent));
                return false;
            }
        });

        // A local path is played as a file. A remote address is played through the proxy address
        // from MyApplication.getProxy, the same proxy whose isCached check appears in
        // setCachedState.
        if (video_source.equals("local")) {
            s3PlayerDownloader.setVisibility(View.GONE);
            s3PlayerVideoView.setVideoPath(myURL);
            videoViewPreparingListners();
        } else {
            String proxyUrl = MyApplication.getProxy().getProxyUrl(myURL);
            s3PlayerVideoView.setVideoURI(Uri.parse(proxyUrl));
            videoViewPreparingListners();
        }
    }

    /**
     * set animation to video title
     *
     */
    private void videoTitleSetting() {
        // Selecting the title view is what lets a TextView set to marquee start scrolling its
        // text.
        s3PlayerVideoTitle.setSelected(true);
    }


    /**
     * visible loading view when loading the video till it starts playing
     *
     */
    private void visibleLoadingView() {
        s3PlayerLoadingView.setVisibility(View.VISIBLE);
    }


    /**
     * init animation for top and bottom controller's
     *
     */
    private void initAnimation() {
        // The animations are loaded from the application context. viewSlideDown is played when the
        // controllers hide and viewSlideUp when they appear.
        viewSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        viewSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

    }


    /**
     * Builds the quality adapter from the size of list, then picks the default: the second-to-last
     * entry when there are three or more, otherwise the last. For sizes 4, 2 and 1 that is index
     * 2, 1 and 0, which matches the first address chosen in playYouTubeVideo.
     */
    private void populateSpinner() {
        videosQualities(list.size());
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        s3PlayerQualities.setAdapter(spinnerAdapter);
        s3PlayerQualities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // If playback was never paused, current_duration is still 0, so the last position
                // sampled by onEverySecond is used instead and the new quality continues from
                // about the same spot.
                if (current_duration == 0) {
                    current_duration = lastPosition;
                }
                pause();
                s3PlayerLoadingView.setVisibility(View.VISIBLE);

                // The spinner position indexes list directly, so the adapter entries and list must
                // line up. After the new source is prepared, onPrepared seeks it to
                // current_duration.
                url = list.get(position);
                s3PlayerVideoView.setVideoURI(Uri.parse(list.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (list.size() > 2) {
            s3PlayerQualities.setSelection(list.size() - 2);

        } else {
            s3PlayerQualities.setSelection(list.size() - 1);

        }

    }

    /**
     * pause video on click of play/pause button
     *
     */
    private void pause() {
        // The position is stored before pausing so that onPrepared and a quality switch can resume
        // there.
        current_duration = s3PlayerVideoView.getCurrentPosition();
        s3PlayerVideoView.pause();
        s3PlayerPlayPause.setImageResource(R.drawable.ic_play);
    }


    /**
     * play video on click of play/pause button
     *
     */
    private void play() {
        // Each call schedules onEverySecond one second ahead. That chain continues only while the
        // video is playing.
        s3PlayerReplayVideo.setVisibility(View.INVISIBLE);
        s3PlayerSeekbar.setEnabled(true);
        s3PlayerVideoView.start();
        s3PlayerSeekbar.postDelayed(onEverySecond, 1000);
        s3PlayerPlayPause.setImageResource(R.drawable.ic_pause);
        flag = true;

    }

    /**
     * Once a second, writes the position to lastPosition, the time label and the seek bar, and
     * posts itself again only while the video plays. After a pause the chain stops until play or
     * onPrepared starts it. At 75,000 ms the label reads "01:15 / ".
     */
    private Runnable onEverySecond = new Runnable() {

        @Override
        public void run() {

            if (s3PlayerSeekbar != null) {
                lastPosition = s3PlayerVideoView.getCurrentPosition();
                s3PlayerCurrentTime.setText(Utilities.getDuration(s3PlayerVideoView.getCurrentPosition()) + " / ");
                s3PlayerSeekbar.setProgress(s3PlayerVideoView.getCurrentPosition());
            }
            if (s3PlayerVideoView.isPlaying()) {
                s3PlayerSeekbar.postDelayed(onEverySecond, 1000);
            }

        }
    };

    /**
     * YouTube sources label the spinner with the heights collected in quality_list. Other sources
     * get fixed labels by count: 1 to 6 addresses get that many labels starting at 240, and any
     * other count, including 0, gets all seven. A count of 3 gives 240, 360 and 480.
     */
    private void videosQualities(int count) {
        String[] q1 = {"240"};
        String[] q2 = {"240", "360"};
        String[] q3 = {"240", "360", "480"};
        String[] q4 = {"240", "360", "480", "720"};
        String[] q5 = {"240", "360", "480", "720", "1080"};
        String[] q6 = {"240", "360", "480", "720", "1080", "1280"};
        String[] q7 = {"240", "360", "480", "720", "1080", "1280", "1440"};

        if (video_source.equals("youtube")) {
            spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, quality_list);

        } else {
            switch (count) {
                case 1:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q1);

                    break;

                case 2:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q2);

                    break;

                case 3:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q3);
                    break;

                case 4:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q4);
                    break;

                case 5:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q5);
                    break;

                case 6:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q6);
                    break;

                default:
                    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, q7);
            }
        }

    }

    /**
     * Waits ten seconds on a background thread, then on the UI thread hides the controllers, title
     * and download dialog, shows the banner and clears visible. Nothing in this class notifies the
     * monitor, so the wait acts as a ten-second delay. Each call starts its own timer.
     */
    private void startThread() {
        new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        wait(10000);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                s3PlayerControllers.startAnimation(viewSlideDown);
                                s3PlayerBannerAd.setVisibility(View.VISIBLE);
                                s3PlayerControllers.setVisibility(View.GONE);
                                s3PlayerVideoTitleLayout
                                        .setVisibility(View.GONE);
                                s3PlayerDownloadingDialog
                                        .setVisibility(View.GONE);
                                visible = false;

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Routes by source. "youtube" in any case extracts streams by video_id and does not use
     * vidurl. The four named hosts go through the rules request. "local" hides download and
     * favorite and plays vidurl directly. Any other value opens vidurl in WebViewActivity without
     * closing this activity.
     */
    protected void setDataSource(String vidurl, String VidSource) {
        if (VidSource.equalsIgnoreCase("youtube")) {
            this.getYoutubeLink(video_id);

        } else if (VidSource.equals("dailymotion")
                || VidSource.equals("vimeo")
                || VidSource.equals("tune.pk")
                || VidSource.equals("facebook")) {
            playOtherVideos(vidurl);
        } else if (VidSource.equals("local")) {
            s3PlayerDownloader.setVisibility(View.GONE);
            s3PlayerFavorite.setVisibility(View.GONE);
            initView(vidurl);
        } else {
            Intent intent = new Intent(
                    S3VideoPlayer.this, WebViewActivity.class);
            intent.putExtra("URL", vidurl);
            startActivity(intent);
        }
    }

    /**
     * Returns the 11-character id found after a youtu.be/, v/, /u/w/, embed/ or watch? marker. It
     * returns an empty string when the input is null, blank, does not start with http, does not
     * match, or when the captured text is not exactly 11 characters long.
     */
    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0
                && youtubeUrl.startsWith("http")) {

            // Group 7 is the text after the marker and any optional ?, v and = characters, up to
            // the first #, & or ?. The greedy leading .* backtracks, so the last marker in the
            // address is the one used.
            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression,
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }


    /**
     * Stores urls_list as the shared list and starts with the second-to-last address when there
     * are three or more, otherwise the last; with four addresses, index 2 is played. An empty list
     * closes this activity and opens video_url in WebViewActivity.
     */
    public void playYouTubeVideo(List<String> urls_list) {
        if (urls_list.size() > 0) {
            list = urls_list;

            if (list.size() > 2) {
                url = list.get(list.size() - 2);

            } else {
                url = list.get(list.size() - 1);

            }
            initView(url);

        } else {
            Intent intent = new Intent(
                    S3VideoPlayer.this, WebViewActivity.class);
            intent.putExtra("URL", video_url);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Runs RulesTask on the page address: a progress dialog shows while the rules are fetched in
     * the background, and onPostExecute plays the first address found.
     */
    public void playOtherVideos(String url) {

        // Each entry in the response's "rule" array is handled in order according to its load
        // value, and the field values carry over between iterations. The returned list is the one
        // set by the last "player" or "links" rule, or null if there was none.
        class RulesTask extends AsyncTask<String, Void, List<String>> {
            String post, start, end, header, url2, load;

            public String id, title;
            Context mcontext;

            public RulesTask() {
                mcontext = S3VideoPlayer.this;
            }

            @Override
            protected void onPreExecute() {
                initProgressDialog();

            }

            @Override
            protected List<String> doInBackground(String... params) {
                List<String> urls_list = null;
                JsonClass json = new JsonClass();
                Helping2 helping = new Helping2(S3VideoPlayer.this);
                // The page address is passed through helping.encodeUrl before it becomes the id
                // parameter of the rules request.
                String json_response = json.Getresponse("http://apps.videoservice.example/news_alert/rules.php?id=" + helping.encodeUrl(params[0]), true)
                        .toString();
                if (json_response != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(json_response);

                        JSONArray jsonMainNode = jsonResponse.getJSONArray("rule");
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                            header = jsonChildNode.getString("header");
                            post = jsonChildNode.getString("post");
                            start = jsonChildNode.getString("start");
                            end = jsonChildNode.getString("end");
                            url2 = jsonChildNode.getString("url");
                            load = jsonChildNode.getString("load");


                            // A rule with an empty load calls Helping2.getCurl2 with its fields.
                            // Later rules fill their placeholders from Helping2.result, and the
                            // rules run in array order.
                            if (load.equals("")) {
                                helping.getCurl2(url2, start, end, post, header);
                            } else if (load.equals("player")) {
                                // Each placeholder {0}, {1} and so on in the rule's url is
                                // replaced by the entry of Helping2.result at that index; with two
                                // results, {0} and {1} are both filled and any higher placeholder
                                // stays as it is.
                                for (int j = 0;
                                     j < Helping2.result.size(); j++) {
                                    url2 = url2.replace("{" + j + "}",
                                            Helping2.result.get(j));
                                }

                                // Escaped slashes, a backslash followed by a slash, become plain
                                // slashes. The text is then split on commas, removing any
                                // whitespace around them.
                                url2 = url2.replaceAll("\\\\/", "/");

                                S3VideoPlayer.list = Arrays.asList(url2.split("\\s*,\\s*"));

                                S3VideoPlayer.url = S3VideoPlayer.list.get(0);
                                urls_list = S3VideoPlayer.list;


                            } else if (load.equals("web")) {
                                for (int j = 0;
                                     j < Helping2.result.size(); j++) {
                                    url2 = url2.replace("{" + j + "}",
                                            Helping2.result.get(j));
                                }

                                // A "web" rule opens WebViewActivity with the filled url and
                                // leaves urls_list as it was.
                                Intent intent = new Intent(
                                        mcontext, WebViewActivity.class);
                                intent.putExtra("URL", url2);
                                mcontext.startActivity(intent);

                            } else if (load.equals("links")) {
                                for (int j = 0;
                                     j < Helping2.result.size(); j++) {
                                    url2 = url2.replace("{" + j + "}",
                                            Helping2.result.get(j));
                                }

                                // stays empty if the extraction fails
                                urls_list = new ArrayList<>();
                                // The addresses from helping.extractUrls become the result list.
                                // An empty result makes get(0) throw; the exception is caught
                                // below and the list stays as returned.
                                urls_list = helping.extractUrls(url2);

                                url2 = urls_list.get(0);

                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When there is no response, urls_list stays null and onPostExecute plays
                    // nothing.
                    Toast.makeText(mcontext, "Network Problem...", Toast.LENGTH_SHORT).show();
                }
                return urls_list;
            }

            @Override
            protected void onPostExecute(List<String> urls_list) {
                super.onPostExecute(urls_list);

                try {
                    // The dialog is closed before anything is parsed, so it is gone even if a
                    // later step fails.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    // The addresses are joined with commas, unescaped, and split again, so an
                    // entry that itself contains a comma becomes two addresses. For two addresses
                    // a and b the text is "a,b,", and split drops the trailing empty piece. A null
                    // list throws inside the try and is only logged.
                    String urlss = "";
                    for (int i = 0; i < urls_list.size(); i++) {
                        urlss = urlss.concat(urls_list.get(i) + ",");
                    }

                    urlss = urlss.replaceAll("\\\\/", "/");
                    if (urlss.length() > 0) {
                        list = Arrays.asList(urlss.split("\\s*,\\s*"));
                        S3VideoPlayer.url = list.get(0);
                        initView(S3VideoPlayer.url);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        new RulesTask().execute(url);

    }


    /**
     * Shows an indeterminate dialog stored in progressDialog, so that onPostExecute and
     * resultAction can close it; a failure to show it is only logged.
     */
    public void initProgressDialog() {
        try {
            progressDialog = ProgressDialog.show(this, "", "Loading, Please wait...", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Time helpers; getDuration formats the player's time labels.
     */
    public static class Utilities {

        Calendar now;

        /**
         * Returns the minutes since the start of the current 12-hour half of the day.
         * Calendar.HOUR runs from 0 to 11, so 3:20 PM gives 3*60+20 = 200.
         */
        public int getCurrentMinutes() {

            now = Calendar.getInstance();
            int hours = now.get(Calendar.HOUR);
            return hours * 60 + now.get(Calendar.MINUTE);
        }

        Context context;

        /**
         * get video length
         *
         */
        public static String getDuration(long millis) {

            // Splits milliseconds into zero-padded minutes and seconds, and adds an unpadded hour
            // part only from one hour up. 3,725,000 ms gives second 5, minute 2 and hour 1, so
            // "1:02:05"; 59,000 ms gives "00:59".
            long second = (millis / 1000) % 60;
            long minute = (millis / (1000 * 60)) % 60;
            long hour = (millis / (1000 * 60 * 60));
            String sec = ((second < 10) ? "0" : "") + second;
            String min = ((minute < 10) ? "0" : "") + minute;
            String h = "" + hour;
            if (hour > 0) {
                return h + ":" + min + ":" + sec;
            } else {
                return min + ":" + sec;
            }
        }

    }


    /**
     * Sets the prepare and error listeners on the VideoView. The prepare step starts playback,
     * resumes at current_duration, wires the seek, completion and info callbacks, loads the banner
     * and records the video in the recently viewed table.
     */
    public void videoViewPreparingListners() {
        s3PlayerVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Marks the source as prepared so that onResume and seek bar drags can act on it.
                isPrepared = true;
                flag = true;
        /* loading view visibility false as video start playing */


                s3PlayerLoadingView.setVisibility(View.GONE);

                s3MediaPlayer = mp;
                // Buffering and info events go to this activity's onBufferingUpdate and onInfo.
                mp.setOnBufferingUpdateListener(S3VideoPlayer.this);
                mp.setOnInfoListener(S3VideoPlayer.this);

                total_duration = Utilities.getDuration(mp.getDuration());
                s3PlayerTotalTime.setText(total_duration);
                s3PlayerVideoView.requestFocus();

                // play runs before the seek, and onSeekComplete calls play again and hides the
                // loading view.
                play();

                // Seeks to the stored position, which is 0 on a first load, so a quality switch or
                // a return to the player continues where it stopped.
                mp.seekTo(current_duration);

                // If the controls are showing when the source is prepared, they slide away at
                // once; the timer started here hides them again after ten seconds.
                if (visible) {
                    s3PlayerControllers.startAnimation(viewSlideDown);
                    s3PlayerBannerAd.setVisibility(View.VISIBLE);
                    s3PlayerControllers.setVisibility(View.GONE);
                    s3PlayerVideoTitleLayout.setVisibility(View.GONE);
                    s3PlayerDownloadingDialog.setVisibility(View.GONE);

                    visible = false;

                    startThread();
                }

                // The maximum is the duration in milliseconds, so the bar's progress is a position
                // in milliseconds.
                s3PlayerSeekbar.setMax(s3PlayerVideoView.getDuration());
                s3PlayerSeekbar.postDelayed(onEverySecond, 1000);

                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {

                        play();

                        s3PlayerLoadingView.setVisibility(View.GONE);
                    }
                });

                // At the end of the video the seek bar is locked and the replay button shown; play
                // undoes both.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        s3PlayerSeekbar.setEnabled(false);
                        s3PlayerReplayVideo.setVisibility(View.VISIBLE);
                    }
                });

                // The banner container is emptied before a new AdmobAds fills it, so preparing
                // again, for example after a quality change, adds no second banner. Errors are
                // ignored.
                try {
                    s3PlayerBannerAd.removeAllViews();
                    ad = new AdmobAds(S3VideoPlayer.this, s3PlayerBannerAd);

                } catch (Exception e) {

                }
                try {
                    if (ad_visible)
                        ad_visible = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only sources other than local are recorded, each with the current date.
                try {
                    if (!video_source
                            .equalsIgnoreCase("local")) {
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "dd-MMM-yyy");
                        String currentDateandTime = sdf.format(new Date());
                        // For a new video, when the table holds exactly 50 rows, the id returned
                        // by db.Last_Contact(49) is deleted first. added limits this check to one
                        // per activity. A video already in the table is deleted and added again
                        // with the current date.
                        if (!checkrecentlyviewed(video_id)) {
                            if (added) {
                                added = false;
                                int count = db.getContactsCount();
                                if (count == 50) {

                                    String old_id = db.Last_Contact(count - 1);
                                    db.deleteContact(old_id);

                                }
                            }

                            db.addContact(new Contact(video_id, video_title,
                                    video_image, video_url, currentDateandTime,
                                    duration), "recentlyviews");

                        } else {
                            db.deleteContact(video_id);
                            db.addContact(new Contact(video_id, video_title,
                                    video_image, video_url, currentDateandTime,
                                    duration), "recentlyviews");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any playback error hides the loading view, closes this player and opens the embed page
        // for video_id in WebViewActivity. Returning false reports the error as not handled.
        s3PlayerVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                s3PlayerLoadingView.setVisibility(View.GONE);

                String url = "https://www.youtube.com/embed/" + video_id;
                Intent intent = new Intent(S3VideoPlayer.this, WebViewActivity.class);
                intent.putExtra("URL", url);
                finish();
                startActivity(intent);

                return false;
            }
        });

        // If a source is already prepared, its MediaPlayer is wired to this activity's callbacks
        // at once instead of waiting for onPrepared.
        if (this.isPrepared) {
            this.s3MediaPlayer.setOnBufferingUpdateListener(this);
            this.s3MediaPlayer.setOnInfoListener(this);
        }

    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }


    /**
     * Shows the loading view and pauses when buffering starts, but only if the video is playing.
     * It restarts playback when buffering ends or the first frame renders. Returning false reports
     * the event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (s3PlayerVideoView.isPlaying()) {
                    s3PlayerVideoView.pause();
                    s3PlayerLoadingView.setVisibility(View.VISIBLE);

                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                s3PlayerVideoView.start();
                s3PlayerLoadingView.setVisibility(View.GONE);
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                s3PlayerVideoView.start();
                s3PlayerLoadingView.setVisibility(View.GONE);

                break;

            default:
                break;
        }
        return false;
    }


    /**
     * Scans every recently viewed row for an exact id match; a null list from the database counts
     * as not found.
     */
    private boolean checkrecentlyviewed(String vidid) {
        List<Contact> contacts = db
                .getAllContacts("recentlyviews");
        if (contacts != null) {
            for (Contact cn : contacts) {
                if (cn.get_vidid().equals(vidid)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Same scan as checkrecentlyviewed, but over the favorite table.
     */
    private boolean checkfavourite_video(String vidid) {
        List<Contact> contacts = db
                .getAllContacts("favorite");
        if (contacts != null) {
            for (Contact cn : contacts) {
                if (cn.get_vidid().equals(vidid)) {
                    return true;
                }
            }

        }

        return false;
    }

    private void setCachedState(boolean cachedState) {
        boolean cached = MyApplication.getProxy().isCached(url);
        setCachedState(cached);
        if (cached) {
            s3PlayerSeekbar.setProgress(100);
        }
    }

    /**
     * Callback from ServiceData. On success it loads the url of the first mData entry through the
     * youtube branch of setDataSource, and an empty mData throws inside the try and is only
     * logged. On failure it shows a toast.
     */
    @Override
    public void OnComplete(boolean complete) {
        if (complete) {
            try {
                setDataSource(mData.get(0).get("url"), "youtube");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(S3VideoPlayer.this,
                    "No Data Found...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static handler slots filled in initListeners; being static, they outlive any one activity
     * instance.
     */
    public static class PlayerConstants {

        public static Handler DOWNLOAD_COMPLETE_HANDLER;
        public static Handler DOWNLOAD_HANDLER;
    }


    /**
     * Creates the download folder directly under external storage. mkdir creates only the last
     * level, and its result is not checked.
     */
    public void createDirectory() {
        File direct = new File(Environment.getExternalStorageDirectory() + "/Video Ralredor");
        if (!direct.exists()) {
            direct.mkdir();
        }
    }


    /**
     * From API 23 on, permissions are granted at run time, so the download starts only once
     * STORAGE_PERMISSION is granted. Older versions start it at once.
     */
    void permissionsFunction() {
        if (android.os.Build.VERSION.SDK_INT > 22) {
            //if already granted.
            if (checkIfAlreadyhavePermission()) {
                downloadVideo();
            } else {
                requestForSpecificPermission();
            }
        } else {
            downloadVideo();
        }
    }

    // Up to Android 9 the download into the shared folder needs write access; later only read.
    private static final String STORAGE_PERMISSION = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Request code 101 routes the answer to the matching case in onRequestPermissionsResult.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{STORAGE_PERMISSION}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 101:
                try {
                    // A cancelled request gives an empty grantResults; reading index 0 then throws
                    // and is caught, which shows the same toast as a denial.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo();
                    } else {
                        Toast.makeText(S3VideoPlayer.this, "Permission are not granted", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(S3VideoPlayer.this, "Permission are not granted", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, STORAGE_PERMISSION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Downloads the stream at the current url through DownloadManager into the app folder, named
     * video_title plus ".mp4", and shows its progress in s3PlayerDownloadProgressView.
     */
    public void downloadVideo() {
        downloading = true;
        String mypath = Environment.getExternalStorageDirectory() + "/Video Ralredor/" + video_title + ".mp4";
        File file = new File(mypath);
        File baseDir = new File(Environment.getExternalStorageDirectory() + "/Video Ralredor");

        // The title comes from the intent, so a title containing segments such as "../" could
        // resolve outside the folder. Such a path is refused and downloading is reset.
        if (!isInsideDirectory(baseDir, file)) {
            downloading = false;
            Toast.makeText(this, "Video can not be downloaded", Toast.LENGTH_LONG).show();
        } else if (file.exists()) {
            Toast.makeText(this, "Video already exist", Toast.LENGTH_LONG).show();
        } else {
            s3PlayerDownloader.setImageResource(R.drawable.download_animation);
            // The download_animation drawable must be an AnimationDrawable, or this cast fails.
            AnimationDrawable progressAnimation = (AnimationDrawable) s3PlayerDownloader.getDrawable();
            progressAnimation.setCallback(s3PlayerDownloader);
            progressAnimation.setVisible(true, true);
            progressAnimation.start();

            s3PlayerDownloadingDialog.setVisibility(View.VISIBLE);

            DownloadManager mManager = (DownloadManager) S3VideoPlayer.this.getSystemService(Context.DOWNLOAD_SERVICE);
            // url is the stream currently selected, so the file matches the quality chosen in the
            // spinner.
            Uri mUri = Uri.parse(url);
            DownloadManager.Request mRequest = new DownloadManager.Request(mUri);

            mRequest.setTitle(video_title);
            mRequest.setDescription(video_title);
            // Android 10 and later take only standard public folders here, so the file itself is named.
            mRequest.setDestinationUri(Uri.fromFile(file));
            mRequest.allowScanningByMediaScanner();

            // The id returned by enqueue ties the progress view to this request.
            long downloadId = mManager.enqueue(mRequest);

            // Failure and cancellation restore the download icon and clear downloading, so the
            // user can try again; success shows the done icon.
            s3PlayerDownloadProgressView.show(downloadId, new DownloadProgressView.DownloadStatusListener() {
                @Override
                public void downloadFailed(int reason) {
                    s3PlayerDownloader.setImageResource(R.drawable.ic_downloadsong);
                    s3PlayerDownloadingDialog.setVisibility(View.GONE);
                    downloading = false;


                }

                @Override
                public void downloadSuccessful() {
                    s3PlayerDownloader.setImageResource(R.drawable.ic_done);
                    s3PlayerDownloadingDialog.setVisibility(View.GONE);

                }

                @Override
                public void downloadCancelled() {
                    s3PlayerDownloader.setImageResource(R.drawable.ic_downloadsong);
                    s3PlayerDownloadingDialog.setVisibility(View.GONE);
                    downloading = false;

                }
            });

        }


    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling folder whose name only starts with the base name from counting, so a file in
     * "Video Ralredor2" is outside. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Extracts the video's formats asynchronously. The callback keeps mp4 and 3gp formats whose
     * audio bitrate is above 1, adds each address and its height in step, and passes the addresses
     * to playYouTubeVideo. A null result closes this player and opens the embed page in
     * WebViewActivity.
     */
    void getYoutubeLink(String id) {
        String youtubeLink = "http://youtube.com/watch?v=" + id;
        YouTubeExtractor ytEx = new YouTubeExtractor(this) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta
                    vMeta) {
                if (ytFiles != null) {
                    // only the first ten formats are considered
                    for (int i = 0, count = ytFiles.size(); i < count; i++) {
                        if (i != 10) {
                            int key = ytFiles.keyAt(i);
                            // get the URL
                            YtFile ytFile = ytFiles.get(key);

                            if (ytFile.getFormat().getExt().equals("mp4") || ytFile.getFormat().getExt().equals("3gp")) {
                                if (ytFile.getFormat().getAudioBitrate() > 1) {
                                    // The address and its height are added together, so the labels
                                    // in quality_list line up with the positions in list used by
                                    // the spinner.
                                    urls_list_link.add(ytFile.getUrl());
                                    quality_list.add(String.valueOf(ytFile.getFormat().getHeight()));
                                }
                            }
                        } else break;
                    }
                    // If no format passes the filters, the empty list makes playYouTubeVideo fall
                    // back to the web view.
                    playYouTubeVideo(urls_list_link);
                } else {
                    Intent intent = new Intent(
                            S3VideoPlayer.this, WebViewActivity.class);
                    intent.putExtra("URL", "https://www.youtube.com/embed/" + video_id);
                    finish();
                    startActivity(intent);

                }
            }


        };


        ytEx.extract(youtubeLink, true, true);
    }


}
