/*
 * Plays a stream fetched from a remote live feed in a fullscreen VideoView with auto-hiding
 * controls and a quality spinner. onCreate starts a GenericAsyncTask for a "live" source, which
 * fills mData and calls back OnComplete. OnComplete picks the first entry and either seeks the
 * running player or passes the url to setDataSource. That method routes youtube links through
 * RxYoutube, three named hosts through the rule-driven RulesTask, and anything else to
 * WebViewActivity. Both player paths store a stream list in the static list and url fields, then
 * initView binds the views and loads the URI, and onPrepared starts playback at the saved seek
 * offset. When a stream completes, the live feed is fetched again, so playback keeps cycling
 * through whatever the feed returns.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import NativeFuntions.NativeFunctions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.FmtStreamMap;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing.RxYoutube;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.GenericAsyncTask;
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

/**
 * Acts as the ServiceData callback target for GenericAsyncTask through OnComplete. It also
 * receives MediaPlayer info events once a player is prepared, and uses them to pause and resume
 * around buffering.
 */
public class Live_Activity extends Activity implements ServiceData, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    RelativeLayout mazaaqrat;
    protected RelativeLayout s3PlayerVideoLayout, s3PlayerOptionsContainer;
    protected TextView s3PlayerCurrentTime, s3PlayerTotalTime;
    protected static TextView s3PlayerVideoTitle;
    protected Spinner s3PlayerQualities;
    protected RelativeLayout s3PlayerVideoTitleLayout;
    protected RelativeLayout s3PlayerBannerAd;
    protected LinearLayout s3PlayerControllers;
    protected DonutProgress s3PlayerProgressView;
    protected VideoView s3PlayerVideoView;
    protected AVLoadingIndicatorView s3PlayerLoadingView;
    protected static ImageView s3PlayerLogo;
    protected ImageView s3PlayerReplayVideo, s3PlayerPlayPause;
    ImageView live_icon;
    private DatabaseHandler db;
    private Cursor cursor;
    private Animation viewSlideUp, viewSlideDown;
    /**
     * check counts spinner selection callbacks so the first one can be ignored. seekposition is in
     * seconds and is always applied as seekposition * 1000 + 5000 ms, so a value of 30 seeks to
     * 35000 ms.
     */
    int check = 0, seekposition;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Playback position in milliseconds, saved on pause, onPause and onStop, and used as the
     * seekbar's starting progress when the views are rebuilt.
     */
    private int current_duration;
    private int lastPosition;
    private int position;
    private String total_duration;
    private String tag;
    private boolean added = true;
    private SharedPreference share;
    protected DiscreteSeekBar s3PlayerSeekbar;
    private boolean visible = true;
    /**
     * Set true by play() and false when a stream completes. onResume and OnComplete use it to
     * decide between seeking the existing player and building a new one.
     */
    private boolean isplaying = false;
    boolean downloading = false;
    private boolean ad_visible = true;
    /**
     * Passed unchanged as the first argument of every GenericAsyncTask that fetches the live feed.
     */
    String init_url = NativeFunctions.liverule();
    private MediaPlayer s3MediaPlayer;
    /**
     * Toggled by the lifecycle methods and onPrepared; within this class it is only ever written.
     */
    private boolean flag;
    public ProgressDialog progressDialog;
    private String all_links;
    String videosource;
    String video_url, video_id, video_image, video_source;
    private static String video_title;
    /**
     * Currently chosen stream url, written by playYouTubeVideo, RulesTask and the quality spinner.
     * It is static, so every instance of this screen shares it.
     */
    private static String url;
    /**
     * Stream urls in spinner order: spinner position i plays list.get(i). It is static and is
     * replaced whenever a new source resolves.
     */
    static List<String> list;
    ArrayList<HashMap<String, String>> mData;
    private AdmobAds ad;
    private ImageView no_video;
    private boolean isPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which is why it runs ahead of
        // super.onCreate and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);
        no_video = findViewById(R.id.novideo);
        mazaaqrat = findViewById(R.id.mazaaqraat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        db = new DatabaseHandler(this);
        share = new SharedPreference();
        // Requires the launching intent to carry extras; any missing key falls back to a single
        // space.
        video_url = getIntent().getExtras().getString("VideoURL", " ");
        video_id = getIntent().getExtras().getString("id", " ");
        video_image = getIntent().getExtras().getString("image", " ");
        video_source = getIntent().getExtras().getString("VideoSource", " ");
        video_title = getIntent().getExtras().getString("VideoTitle", " ");
        // Only a "live" source triggers a fetch. With any other value the layout stays as
        // inflated, with no player set up.
        if (video_source.equals("live")) {
            mData = new ArrayList<>();
            new GenericAsyncTask(Live_Activity.this, this, 0, "live", mData).execute(init_url, "0");
        }
    }

    /**
     * Moves the hide_logo image down by a share of the display height: 58% when the real screen
     * size is exactly 1280x800, otherwise 63%. Integer math truncates, so a display height of 720
     * gives 720 * 63 / 100 = 453 pixels.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenDimensions() {
        ImageView ims = findViewById(R.id.hide_logo);
        ims.setVisibility(View.VISIBLE);
        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        int width = realSize.x;
        int height = realSize.y;
        if (width == 1280 && height == 800) {
            int x = 58;
            ims.setTranslationY((display.getHeight() * x) / 100);
        } else {
            int x = 63;
            ims.setTranslationY((display.getHeight() * x) / 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // s3PlayerVideoView stays null until initView runs, so the catch keeps an early pause
            // from crashing the activity.
            current_duration = s3PlayerVideoView.getCurrentPosition();
            if (s3PlayerVideoView.isPlaying()) {
                flag = false;
            }
            // Clearing isPrepared stops videoViewPreparingListners from re-attaching listeners to
            // a player that has not been prepared again.
            isPrepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            current_duration = s3PlayerVideoView.getCurrentPosition();
            if (s3PlayerVideoView.isPlaying()) {
                // pause() also records the position and switches the button icon to play.
                pause();
            }
            flag = false;
            isPrepared = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On CLick of Back Button finishing the video playing screen
     */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a stream has played, returning to the screen fetches the feed again. Because
        // isplaying is still true, OnComplete then seeks and resumes instead of rebuilding the
        // views.
        if (isplaying) {
            mData = new ArrayList<>();
            new GenericAsyncTask(Live_Activity.this, this, 0, "live", mData).execute(init_url, "0");
        }
        flag = true;
    }

    /**
     * Initializing all the view elements
     */
    private void initView(String videourl) {
        s3PlayerVideoView = findViewById(R.id.s3Player_videoView);
        s3PlayerLoadingView = findViewById(R.id.s3Player_loadingView);
        s3PlayerReplayVideo = findViewById(R.id.s3Player_replayVideo);
        live_icon = findViewById(R.id.live);
        s3PlayerLogo = findViewById(R.id.s3Player_logo);
        s3PlayerVideoLayout = findViewById(R.id.s3Player_videoLayout);
        s3PlayerPlayPause = findViewById(R.id.s3Player_PlayPause);
        s3PlayerSeekbar = findViewById(R.id.s3Player_seekbar);
        s3PlayerCurrentTime = findViewById(R.id.s3Player_currentTime);
        s3PlayerTotalTime = findViewById(R.id.s3Player_totalTime);
        s3PlayerQualities = findViewById(R.id.s3Player_qualities);
        s3PlayerOptionsContainer = findViewById(R.id.s3Player_optionsContainer);
        s3PlayerControllers = findViewById(R.id.s3Player_controllers);
        s3PlayerVideoTitle = findViewById(R.id.s3Player_videoTitle);
        s3PlayerVideoTitleLayout = findViewById(R.id.s3Player_videoTitleLayout);
        s3PlayerBannerAd = findViewById(R.id.s3Player_bannerAd);
        callingAllFunctions(videourl);
    }

    /**
     * Here calling all the functions and initialize all the elements
     */
    private void callingAllFunctions(String videourl) {
        videoTitleSetting();
        visibleLoadingView();
        initAnimation();
        populateSpinner();
        live_icon.setVisibility(View.VISIBLE);
        s3PlayerSeekbar.setEnabled(false);
        s3PlayerSeekbar.setProgress(current_duration);

        // Pauses at the end of the media. onPrepared also installs a completion listener on the
        // MediaPlayer itself, and that one refetches the live feed.
        s3PlayerVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                s3PlayerVideoView.pause();
            }
        });
        // A touch while the controls are hidden shows them and starts a new 10-second hide timer.
        // It returns false so the touch is not consumed.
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
                }
                return false;
            }
        });
        s3PlayerVideoView.setVideoURI(Uri.parse(videourl));
        videoViewPreparingListners();
    }

    /**
     * Making the Video View Title Selected
     */
    private void videoTitleSetting() {
        s3PlayerVideoTitle.setSelected(true);
    }

    /**
     * Setting the Visibility of loading view
     */
    private void visibleLoadingView() {
        s3PlayerLoadingView.setVisibility(View.VISIBLE);
        mazaaqrat.setVisibility(View.VISIBLE);
    }

    /**
     * Init the animation which will be used later
     */
    private void initAnimation() {
        viewSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        viewSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
    }

    /**
     * Setting the array adapter values and adapters
     */
    private void populateSpinner() {
        // The spinner gets one label per stream url, up to five. For example, three urls give 240,
        // 360 and 480.
        videosQualities(list.size());
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        s3PlayerQualities.setAdapter(spinnerAdapter);
        s3PlayerQualities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selected, long rowId) {
                // Spinner fires onItemSelected once when it is first laid out or selected
                // programmatically. Requiring check > 1 skips that first call, so only later user
                // picks reload the stream.
                check++;
                if (check > 1) {
                    pause();
                    s3PlayerLoadingView.setVisibility(View.VISIBLE);
                    url = list.get(selected);
                    if (s3MediaPlayer != null) {
                        try {
                            // Keeps the position in whole seconds so onPrepared can resume near
                            // it. At 42300 ms, seekposition becomes 42 and the new stream seeks to
                            // 47000 ms.
                            seekposition = s3MediaPlayer.getCurrentPosition() / 1000;
                            s3PlayerVideoView.setVideoURI(Uri.parse(list.get(selected)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the second-to-last label; with three urls that is index 1, shown as "360".
        s3PlayerQualities.setSelection(list.size() - 2);
    }

    /**
     * When user press the Pause button called
     */
    private void pause() {
        // Records the position before pausing so onStop and a rebuilt view can restore the
        // seekbar.
        current_duration = s3PlayerVideoView.getCurrentPosition();
        s3PlayerVideoView.pause();
        s3PlayerPlayPause.setImageResource(R.drawable.ic_play);
    }

    /**
     * When user press the Play button called
     */
    private void play() {
        s3PlayerReplayVideo.setVisibility(View.INVISIBLE);
        s3PlayerVideoView.start();
        // Starts the one-second tick that updates the time label. The tick keeps rescheduling
        // itself only while the video is playing.
        s3PlayerSeekbar.postDelayed(onEverySecond, 1000);
        s3PlayerPlayPause.setImageResource(R.drawable.ic_pause);
        isplaying = true;
        flag = true;
    }

    /**
     * Populating the Video Qualities
     */
    private void videosQualities(int length) {
        // The labels depend only on how many urls there are, not on the streams themselves. Any
        // count outside 1 to 5 falls to the default and gets the five-label set.
        String[] one = {"240"};
        String[] two = {"240", "360"};
        String[] three = {"240", "360", "480"};
        String[] four = {"240", "360", "480", "720"};
        String[] five = {"240", "360", "480", "720", "1080"};
        switch (length) {
            case 1:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, one);
                break;
            case 2:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, two);
                break;
            case 3:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, three);
                break;
            case 4:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, four);
                break;
            case 5:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, five);
                break;
            default:
                spinnerAdapter = new ArrayAdapter<String>(this, R.layout.text1, five);
        }
    }

    /**
     * Started the Thread when user clicks the Screen
     */
    private void startThread() {
        // Each call starts an independent thread that waits 10 seconds on its own monitor, then
        // hides the controls and shows the banner on the UI thread. Timers started earlier are not
        // cancelled and still fire.
        Thread controllerThread = new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        wait(10000);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                s3PlayerControllers.startAnimation(viewSlideDown);
                                s3PlayerBannerAd.setVisibility(View.VISIBLE);
                                s3PlayerControllers.setVisibility(View.GONE);
                                s3PlayerVideoTitleLayout.setVisibility(View.GONE);
                                visible = false;
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        controllerThread.start();
    }

    protected void setDataSource(String url, String videosource) {
        // "youtube" is matched ignoring case, but the other three host names must match exactly.
        // An unmatched source opens the url in WebViewActivity instead of the player.
        if (videosource.equalsIgnoreCase("youtube")) {
            RxYoutube.fetchYoutube(getYoutube_VideoId(url), resultAction, errorAction);
        } else if (videosource.equals("dailymotion") || videosource.equals("tune.pk") || videosource.equals("facebook")) {
            playOtherVideos(url);
        } else {
            Intent intent = new Intent(Live_Activity.this, WebViewActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
    }

    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??0?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }

    public static String getYoutube_VideoId(String videoUrl) {
        String video_id = "";
        String match = "";
        // the last '=' or '/' followed by 11 characters gives the id
        Pattern video_id_pattern = Pattern.compile("\\b(?:=|\\/)(\\w|\\d|\\W){11}\\b");
        Matcher matcher = video_id_pattern.matcher(videoUrl);
        while (matcher.find()) {
            match = matcher.group();
            video_id = match.substring(1);
        }
        System.out.println("video_id " + video_id);
        return video_id;
    }

    /**
     * Shows the elapsed time each second and stores it in lastPosition. The seekbar is moved only
     * for non-live sources.
     */
    private Runnable onEverySecond = new Runnable() {
        public void run() {
            if (s3PlayerSeekbar != null) {
                lastPosition = s3PlayerVideoView.getCurrentPosition();
                s3PlayerCurrentTime.setText(Utilities.getDuration(s3PlayerVideoView.getCurrentPosition()) + " / ");
                if (!video_source.equals("live"))
                    s3PlayerSeekbar.setProgress(s3PlayerVideoView.getCurrentPosition());
            }
            if (s3PlayerVideoView.isPlaying()) {
                s3PlayerSeekbar.postDelayed(onEverySecond, 1000);
            }
        }
    };

    /**
     * Expects at least one url. The list is kept statically so the spinner built next in initView
     * can map its positions onto it.
     */
    public void playYouTubeVideo(List<String> urls_list) {
        list = urls_list;
        // The second stream, or the only one.
        url = list.get(Math.min(1, list.size() - 1));
        initView(url);
    }

    /**
     * Receives the parsed YouTube streams. Any failure while dismissing the progress dialog is
     * ignored.
     */
    private Action1<List<FmtStreamMap>> resultAction = new Action1<List<FmtStreamMap>>() {
        @Override
        public void call(List<FmtStreamMap> fmtStreamMaps) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }
            List<String> stream_urls = new ArrayList<>(fmtStreamMaps.size());
            // Walks the streams from last to first and skips entries without a resolution, so
            // stream_urls holds the reverse of RxYoutube's order.
            for (int i = (fmtStreamMaps.size() - 1); i >= 0; i--) {
                if (fmtStreamMaps.get(i).resolution != null) {
                    String url = String.valueOf(fmtStreamMaps.get(i).url);
                    stream_urls.add(url);
                }
            }
            playYouTubeVideo(stream_urls);
        }
    };

    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // As on a player error: the no-video picture instead of the loading view.
            s3PlayerLoadingView.setVisibility(View.GONE);
            no_video.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Resolves a page link into playable urls by following a list of remote rules on a background
     * thread. The rules are applied in array order, and later rules can use results produced by
     * earlier ones.
     */
    public void playOtherVideos(String videolink) {

        // Its fields hold the current rule's values and are overwritten on each loop pass.
        class RulesTask extends AsyncTask<String, Void, List<String>> {
            public String title, id;
            String header, post, start, end, url, load;
            Context context = Live_Activity.this;


            @Override
            protected void onPreExecute() {
                initProgressDialog();
            }

            @Override
            protected List<String> doInBackground(String... params) {
                JsonClass jc = new JsonClass();
                List<String> links = null;
                Helping2 helping = new Helping2(Live_Activity.this);
                String json = jc.Getresponse("http://rules.example/news_alert/rules.php?id=" + helping.encodeUrl(params[0]), true).toString();
                // Each rule carries header, post, start, end, url and load. A missing key throws,
                // which ends the loop for all remaining rules, and links keeps whatever it held so
                // far.
                if (json != null) {
                    try {
                        JSONObject jObj = new JSONObject(json);
                        JSONArray rulesArray = jObj.getJSONArray("rule");

                        for (int j = 0; j < rulesArray.length(); j++) {

                            JSONObject rule = rulesArray.getJSONObject(j);
                            header = rule.getString("header");
                            post = rule.getString("post");
                            start = rule.getString("start");
                            end = rule.getString("end");
                            url = rule.getString("url");
                            load = rule.getString("load");
                            // An empty load hands the rule's fields to getCurl2 and produces no
                            // links itself. "player" splits the url into streams, "web" opens it
                            // in WebViewActivity, and "links" extracts urls from it. Any other
                            // load value is ignored.
                            if (load.equals("")) {
                                helping.getCurl2(url, start, end, post, header);
                            } else if (load.equals("player")) {
                                for (int k = 0; k < Helping2.result.size(); k++) {
                                    // Placeholders {0}, {1}, ... are filled from the static
                                    // Helping2.result in index order. With result ["abc"], the url
                                    // "{0}/play" becomes "abc/play".
                                    url = url.replace("{" + k + "}", Helping2.result.get(k));
                                }
                                // Turns JSON-escaped "\/" back into "/" before the url is split.
                                url = url.replaceAll("\\\\/", "/");
                                // Splits on commas along with any surrounding spaces, so "a.mp4 ,
                                // b.mp4" yields "a.mp4" and "b.mp4".
                                String[] qualities = url.split("\\s*,\\s*");
                                list = Arrays.asList(qualities);
                                Live_Activity.url = list.get(0);
                                links = list;
                            } else if (load.equals("web")) {
                                for (int k = 0; k < Helping2.result.size(); k++) {
                                    url = url.replace("{" + k + "}", Helping2.result.get(k));
                                }
                                Intent in = new Intent(context, WebViewActivity.class);
                                in.putExtra("URL", url);
                                context.startActivity(in);
                            } else if (load.equals("links")) {
                                for (int k = 0; k < Helping2.result.size(); k++) {
                                    url = url.replace("{" + k + "}", Helping2.result.get(k));
                                }
                                links = new ArrayList<>();
                                links = helping.extractUrls(url);
                                url = links.get(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Network Problem...", Toast.LENGTH_SHORT).show();
                }
                return links;
            }
            @Override
            protected void onPostExecute(List<String> list_temp) {
                super.onPostExecute(list_temp);
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    String url = "";
                    for (int i = 0; i < list_temp.size(); i++) {
                        url = url.concat(list_temp.get(i) + ",");
                    }
                    url = url.replaceAll("\\\\/", "/");
                    if (url.length() > 0) {
                        String[] qualities2 = url.split("\\s*,\\s*");
                        list = Arrays.asList(qualities2);
                        Live_Activity.url = list.get(0);
                        initView(Live_Activity.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new RulesTask().execute(videolink);
    }

    public void initProgressDialog() {
    }

    /**
     * Video View prepared, completed listeners
     */
    public void videoViewPreparingListners() {
        s3PlayerVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                flag = true;
                s3PlayerLoadingView.setVisibility(View.GONE);
                mazaaqrat.setVisibility(View.GONE);
                s3MediaPlayer = mp;
                mp.setOnBufferingUpdateListener(Live_Activity.this);
                mp.setOnInfoListener(Live_Activity.this);
                total_duration = Utilities.getDuration(mp.getDuration());
                s3PlayerTotalTime.setText(total_duration);
                s3PlayerVideoTitle.setText(video_title);
                s3PlayerVideoView.requestFocus();
                // play() runs before seekTo, so playback starts at the beginning and then jumps to
                // seekposition * 1000 + 5000 ms.
                play();
                mp.seekTo((seekposition * 1000) + 5000);
                // On first prepare the controls are showing, so they slide away and the 10-second
                // timer starts.
                if (visible) {
                    s3PlayerControllers.startAnimation(viewSlideDown);
                    s3PlayerBannerAd.setVisibility(View.VISIBLE);
                    s3PlayerControllers.setVisibility(View.GONE);
                    s3PlayerVideoTitleLayout.setVisibility(View.GONE);
                    visible = false;
                    startThread();
                }
                // The seekbar range is the media duration in milliseconds, matching the positions
                // the tick writes into it.
                s3PlayerSeekbar.setMax(s3PlayerVideoView.getDuration());
                s3PlayerSeekbar.postDelayed(onEverySecond, 1000);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        s3PlayerSeekbar.setEnabled(false);
                        // With isplaying false, the fetch's OnComplete goes through setDataSource
                        // and builds a new player for the next feed entry.
                        isplaying = false;
                        visible = true;
                        ad_visible = true;
                        mData = new ArrayList<>();
                        new GenericAsyncTask(Live_Activity.this, Live_Activity.this, 0, "live", mData).execute(init_url, "0");
                    }
                });
                try {
                    // A fresh banner ad is created on every prepare after the old ad views are
                    // cleared. Any failure is ignored so the ad cannot stop playback.
                    s3PlayerBannerAd.removeAllViews();
                    ad = new AdmobAds(Live_Activity.this, s3PlayerBannerAd);
                } catch (Exception e) {
                }

            }
        });
        s3PlayerVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                s3PlayerLoadingView.setVisibility(View.GONE);
                s3PlayerVideoView.setVisibility(View.GONE);
                no_video.setVisibility(View.VISIBLE);
                if (visible) {
                    s3PlayerOptionsContainer.startAnimation(viewSlideDown);
                    s3PlayerBannerAd.setVisibility(View.GONE);
                    s3PlayerOptionsContainer.setVisibility(View.GONE);
                    s3PlayerVideoTitle.setVisibility(View.GONE);
                    visible = false;
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener after an error.
                return true;
            }
        });
        // isPrepared is true only if onPrepared has run with no pause or stop since; only then is
        // there a current player to attach to.
        if (isPrepared) {
            s3MediaPlayer.setOnBufferingUpdateListener(this);
            s3MediaPlayer.setOnInfoListener(this);
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                s3PlayerVideoView.start();
                s3PlayerLoadingView.setVisibility(View.GONE);
                mazaaqrat.setVisibility(View.GONE);
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                s3PlayerVideoView.pause();
                s3PlayerLoadingView.setVisibility(View.VISIBLE);
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                s3PlayerVideoView.start();
                s3PlayerLoadingView.setVisibility(View.GONE);
                mazaaqrat.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Linear scan of the saved favourite ids; a null list counts as not favourite.
     */
    private boolean checkfavourite(String videoId) {
        List<String> list = share.getFavorites(Live_Activity.this);
        if (list != null) {
            for (String s_id : list) {
                if (s_id.equals(videoId)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void setCachedState(boolean cachedState) {
        boolean cached = MyApplication.getProxy().isCached(url);
        setCachedState(cached);
        if (cached && !video_source.equals("live")) {
            s3PlayerSeekbar.setProgress(100);

        }
    }

    @Override
    public void OnComplete(boolean result) {
        if (result) {
            for (int i = 0; i < mData.size(); i++) {
                HashMap<String, String> song = mData.get(i);
                song.put("url", Helping2.convert(song.get("url")));
                mData.set(i, song);
            }
            video_title = mData.get(0).get("title");
            if (mData.get(0).get("url").contains("youtube"))
                videosource = "youtube";
            else
                videosource = "dailymotion";

            // With a stream already playing, the existing view jumps to the new seek value and
            // keeps playing; a seek of "30" lands at 35000 ms. Otherwise a new source is resolved,
            // and a seek value that is not a number is caught and only logged.
            if (isplaying) {
                seekposition = Integer.parseInt(mData.get(0).get("seek"));
                s3PlayerVideoView.seekTo((seekposition * 1000) + 5000);
                play();
            } else {
                try {
                    seekposition = Integer.parseInt(mData.get(0).get("seek"));
                    setDataSource(mData.get(0).get("url"), videosource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else
            Toast.makeText(Live_Activity.this, "No Data Found...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class PlayerConstants {
    }

    /**
     * Utility functions for the Player
     */
    public static class Utilities {
        Context context;
        Calendar now;

        /**
         * Function to convert milliseconds time to Timer Format Hours:Minutes:Seconds
         */
        public static String getDuration(long milliseconds) {
            long sec = (milliseconds / 1000) % 60;
            long min = (milliseconds / (60 * 1000)) % 60;
            long hour = milliseconds / (60 * 60 * 1000);

            String s = (sec < 10) ? "0" + sec : "" + sec;
            String m = (min < 10) ? "0" + min : "" + min;
            String h = "" + hour;

            String time = "";
            if (hour > 0) {
                time = h + ":" + m + ":" + s;
            } else {
                time = m + ":" + s;
            }
            return time;
        }
    }
}
