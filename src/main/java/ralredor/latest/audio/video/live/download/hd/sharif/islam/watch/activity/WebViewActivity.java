/*
 * Plays a video page given by the intent's "URL" extra in a full-screen WebView that presents an
 * iPhone Safari user agent. When a "data" list has reached mData, the entry at "position" is saved
 * to the "recentlyviews" store of DatabaseHandler, unless its video_id is already there. The list
 * is capped by deleting one entry when the count reaches 26. The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.Contact;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdmobAds;

public class WebViewActivity extends Activity {

    WebView webView;
    String video_url;
    RelativeLayout relativeLayout_banner_webview;

    AdmobAds ad;
    private DatabaseHandler db;
    /**
     * Makes the size check in addRecentlyview run at most once per activity instance.
     */
    private boolean added = true;
    /**
     * Static, so every instance shares it, and a list from an earlier launch is still used when a
     * later intent has no "data" extra.
     */
    public static ArrayList<HashMap<String, String>> mData;
    private int position = 0;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);

        db = new DatabaseHandler(this);
        webView = findViewById(R.id.webview_playVideo);

        relativeLayout_banner_webview = findViewById(R.id.relativeLayout_banner_webview);

        // Defaults to a single space when the extra has no "URL".
        video_url = getIntent().getExtras().getString("URL", " ");

        if (getIntent().getSerializableExtra("data") != null) {
            mData = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data");
        }
        position = getIntent().getExtras().getInt("position", 0);
        loadingUrl(video_url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadingUrl(String urls) {
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Sites see the request as coming from Safari on an iPhone.
        webView.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A5376e Safari/8536.25");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setKeepScreenOn(true);

        webView.loadUrl(urls);
        // The visit is recorded as soon as loading starts, not after the page finishes.
        if (mData != null) {
            addRecentlyview();

        }

    }

    @Override
    public void onBackPressed() {
        // Replacing the page with about:blank unloads whatever is playing before the activity
        // finishes. super.onBackPressed is not called.
        webView.loadUrl("about:blank");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses WebView processing together with the activity, and onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    public void loadBannerAd() {

        try {
            // Old banner views are cleared before AdmobAds is given the container. Any failure is
            // printed and the screen continues.
            relativeLayout_banner_webview.removeAllViews();
            ad = new AdmobAds(this, relativeLayout_banner_webview);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every "recentlyviews" row, comparing its get_vidid with vidid. A null list counts as
     * not found.
     */
    private boolean checkrecentlyviewed(String vidid) {

        List<Contact> contacts = db.getAllContacts("recentlyviews");
        if (contacts != null) {
            for (Contact cn : contacts) {
                String id = cn.get_vidid();
                if (id.equals(vidid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addRecentlyview() {


        // position must be a valid index into mData; the video_id at that index decides whether a
        // row is added.
        String fetching_vid = mData.get(position).get("video_id");
        if (!checkrecentlyviewed(fetching_vid)) {


            // "yyy" still prints the full year, because only two pattern letters shorten the year.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyy");
            Date date1 = new Date();

            String datenow = dateFormat.format(date1);

            if (added == true) {
                added = false;
                int countRecentView = db.getContactsCount();
                // At exactly 26 rows, the id returned by Last_Contact(25) is deleted before
                // adding. For example, 26 rows become 25, then 26 again after addContact.
                if (countRecentView == 26) {

                    String videoID = db.Last_Contact(countRecentView - 1);
                    db.deleteContact(videoID);
                }

            }
            // The row stores the entry's video_id, title, default_image and duration, plus the
            // played URL and today's date.
            db.addContact(
                    new Contact(mData.get(position).get("video_id"), mData
                            .get(position).get("title"), mData.get(position)
                            .get("default_image"), video_url, datenow, mData
                            .get(position).get("duration")), "recentlyviews");

        }
    }


}
