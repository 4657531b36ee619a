/*
 * Shows a popup screen described by JSON passed in the launching intent's "Json" extra. Four
 * string fields are read from its "result" object: status_end, close_btn, is_web and web_url. When
 * is_web is "true", the WebView loads web_url. Links other than web_url go to other apps via
 * ACTION_VIEW. A progress dialog appears on the first resource load and is dismissed when the page
 * finishes. The activity stores itself in Data.act's popActivity field and keeps popupFlag at 1
 * while open, 0 once closed by the close button or back.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Data;

import org.json.JSONObject;

public class Popup extends Activity {

    ImageView close_btn;
    String status_end,close_button,is_web,web_url;
    WebView popup_web;
    /**
     * Set to 1 in onCreate and back to 0 by both the close button and back, just before finish().
     */
    int popupFlag = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        popupFlag = 1;
        // Skipped when Data.act is null, so the popup then stays unregistered.
        if (Data.act!=null)
            Data.act.popActivity = this;

        Intent in = getIntent();
        Bundle extra = in.getExtras();
        String json=extra.getString("Json");
        if(json != null)
        {
            try
            {

                // The four fields are read in order, so a missing key or bad JSON throws there and
                // is ignored. Fields read before the failure keep their values and the rest stay
                // null.
                JSONObject j = new JSONObject(json);
                status_end=j.getJSONObject("result").getString("status_end");
                close_button=j.getJSONObject("result").getString("close_btn");
                is_web=j.getJSONObject("result").getString("is_web");
                web_url=j.getJSONObject("result").getString("web_url");
            }
            catch (Exception ignored)
            {}

        }
        else
        {
            finish();
        }

        close_btn = findViewById(R.id.close_popup);
        popup_web = findViewById(R.id.popup_web);

        // Calling equals on the literal keeps a null is_web from throwing. Any value other than
        // "true" leaves the web view as the layout defines it.
        if("true".equals(is_web))
        {
            // The close button is hidden only when close_btn is exactly "false". Any other value
            // keeps it visible.
            if(close_button.equals("false"))
            {
                close_btn.setVisibility(View.GONE);
            }
            popup_web.setVisibility(View.VISIBLE);
            popup_web.getSettings().setJavaScriptEnabled(true);
            popup_web.getSettings().setAppCacheEnabled(true);
            popup_web.getSettings().setPluginState(WebSettings.PluginState.ON);
            popup_web.getSettings().setSaveFormData(true);
            popup_web.setWebViewClient(new WebViewClient());
            popup_web.setWebChromeClient(new WebChromeClient());
            popup_web.loadUrl(web_url);
            // This client replaces the plain WebViewClient set just above.
            popup_web.setWebViewClient(new WebViewClient() {
                ProgressDialog progrDialog;
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Only the exact web_url is loaded in this view. Returning true tells WebView
                    // the app has handled every navigation itself.
                    if (url != null && url.equals(web_url)) {
                        view.loadUrl(url);
                    } else {
                        // Other links open outside the app, when an app there takes them
                        try {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;

                }

                public void onLoadResource(WebView view, String url) {
                    // The dialog is created only once per client, on the first resource load, so
                    // later resources don't stack more dialogs.
                    if (progrDialog == null) {
                        progrDialog = new ProgressDialog(Popup.this);
                        progrDialog.setMessage("Loading...");
                        progrDialog.setCancelable(true);
                        progrDialog.show();
                    }
                }

                public void onPageFinished(WebView view, String url) {

                    // If no resource load ever created the dialog, progrDialog is null here; that
                    // exception is caught and printed.
                    try {
                        if (progrDialog.isShowing()) {
                            progrDialog.dismiss();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                }
            });
        }
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupFlag = 0;
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        popupFlag = 0;
        finish();
        super.onBackPressed();
    }
}
