/*
 * Gives four ways to turn a URL's body into a JSONObject, each returning null if any step throws.
 * Three of them take the text from Cache, either through getPage or getXmlFromUrl2. The fourth
 * sends its own GET with a user agent and credentials taken from static fields.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.content.Context;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonClass {

    public JSONObject Getresponse(String smUrl) {
        try {
            Cache helper = new Cache();
            String str = helper.getPage(smUrl);

            return new JSONObject(str);
        } catch (Exception e) {
        }
        return null;

    }


    public JSONObject Getresponse(String MainUrl, Context context) {
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpGet httppost = new HttpGet(MainUrl);

            // The user agent comes from PopUpTask.Agent. Helping2.admob_id and
            // Helping2.start_app_id act as user name and password, offered for any auth scope.
            httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, PopUpTask.Agent);
            httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY,
                    new UsernamePasswordCredentials(Helping2.admob_id, Helping2.start_app_id));

            HttpResponse response = httpclient.execute(httppost);
            String data = EntityUtils.toString(response.getEntity());
            return new JSONObject(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    public JSONObject Getresponse(String smUrl, boolean file) {
        try {

            Cache helper = new Cache();
            String str = helper.getPage(smUrl);
            // An empty page becomes "{}", so this variant returns an empty object where the
            // single-argument version would return null.
            if (str.equals("")) {

                str = "{}";
            }
            return new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public JSONObject Getresponse2(String smUrl, Context mContext, int m) {
        try {

            Cache helper = new Cache();
            String str = helper.getXmlFromUrl2(smUrl, mContext, m);
            return new JSONObject(str);
        } catch (Exception e) {
        }
        return null;

    }
}
