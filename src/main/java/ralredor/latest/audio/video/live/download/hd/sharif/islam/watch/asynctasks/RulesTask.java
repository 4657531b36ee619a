/*
 * Fetches a list of rules as JSON for an id passed to execute, on a background thread, while a
 * progress dialog is on screen. Each rule's six string fields are copied into instance fields, and
 * its "load" value picks the action: an empty value hands them to Helping2.getCurl2, while
 * "player" and "web" fill numbered placeholders in the rule's url from the static Helping2.result
 * list. onPreExecute shows the dialog and onPostExecute dismisses it. Any JSON error ends the
 * processing quietly.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Helping2;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.JsonClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulesTask extends AsyncTask<String, Void, Void> {

    Context mcontext;
    /**
     * The encoded id from doInBackground is appended to this base, so the request looks like
     * "<domain>rules.php?id=<encoded id>".
     */
    String rules_url = PopUpTask.Domain_Url + "rules.php?id=";
    /**
     * Each loop pass overwrites these, so after the loop they hold the last rule's values.
     */
    String header, post, start, end, url2, load;
    ProgressDialog progressDialog;

    public RulesTask(Context mcontext) {

        this.mcontext = mcontext;

    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(mcontext, "Buffering...", "Please wait");
    }

    @Override
    protected Void doInBackground(String... params) {

        JsonClass jParser = new JsonClass();
        final Helping2 help = new Helping2(mcontext);
        // The first execute argument is required; with none, params[0] throws.
        String url = rules_url + help.encodeUrl(params[0]);
        JSONObject reply = jParser.Getresponse(url, true);
        String response = reply.toString();

        if (response != null) {

            try {
                JSONObject jobj = new JSONObject(response);
                // If "rule" is missing, this throws into the empty catch and no rule is processed.
                JSONArray rule = jobj.getJSONArray("rule");

                for (int i = 0; i < rule.length(); i++) {
                    JSONObject inside = rule.getJSONObject(i);
                    // getString throws if any of the six keys is absent, which stops the loop at
                    // that rule.
                    header = inside.getString("header");
                    post = inside.getString("post");
                    start = inside.getString("start");
                    end = inside.getString("end");
                    url2 = inside.getString("url");
                    load = inside.getString("load");

                    // A load value other than "", "player" or "web" leaves the rule without any
                    // action.
                    if (load.equals("")) {

                        help.getCurl2(url2, start, end, post, header);

                    } else if (load.equals("player")) {

                        for (int k = 0; k < Helping2.result.size(); k++) {

                            String result = Helping2.result.get(k);
                            // Example: url2 "a/{0}/{1}" with result ["x","y"] gives "a/x/y"; a
                            // placeholder with no matching list index stays as it is.
                            url2 = url2.replace("{" + k + "}", result);
                        }

                        url2 = url2.replaceAll("\\\\/", "/");

                    } else if (load.equals("web")) {

                        for (int k = 0; k < Helping2.result.size(); k++) {

                            String result = Helping2.result.get(k);
                            url2 = url2.replace("{" + k + "}", result);

                        }
                    }
                }

            } catch (Exception e) {
            }

        } else {

            Toast.makeText(mcontext, "Network Problem...", Toast.LENGTH_SHORT).show();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);
        try {

            // The check skips dismissal when the dialog was never created or is already gone.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();

            }

        } catch (Exception e) {
        }
    }
}
