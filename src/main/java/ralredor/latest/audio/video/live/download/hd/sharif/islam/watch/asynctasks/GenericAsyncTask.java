package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.JsonClass;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches JSON from params[0], appends one map per parsed object to the caller's mData, then calls
 * OnComplete with whether any rows were found.
 */
public class GenericAsyncTask extends AsyncTask<String, Void, JSONObject> {

    /* Context This will provide context of the calling activity */
    Context context;

    /*
     * mActivity This will provide the reference of Calling Activity
     * (Remember all the calling Activity must implement Interface
     */
    ServiceData mActivity;
    /*
     * mData This is an Object of ArrayList of HashMap where resultant data will
     * be map of json Object .
     */
    ArrayList<HashMap<String, String>> mData;

    /*
     * This is an Object of Dialog to display progress when fetching response
     * form server
     */
    private Dialog dialog;
    /**
     * These defaults match the "result" then "data" shape in the jsonToMap example. The second
     * constructor can replace them.
     */
    String mNode1 = "result", mNode2 = "data";
    boolean is_next = false;
    int _show;
    String _home;

    /**
     * Only this constructor sets _show and _home. The other leaves _show at 0, so it always shows
     * the loader, and leaves _home null, so it always uses jsonToMap.
     */
    public GenericAsyncTask(Context context, ServiceData mActivity, int show, String home, ArrayList<HashMap<String, String>> mData) {
        this.mData = mData;
        this.context = context;
        this.mActivity = mActivity;
        _show = show;
        _home=home;
    }

    public GenericAsyncTask(Context context, ServiceData mActivity,
                            ArrayList<HashMap<String, String>> mData, String mNode1,
                            String mNode2) {
        this.mData = mData;
        this.mActivity = mActivity;
        this.context = context;
        this.mNode1 = mNode1;
        this.mNode2 = mNode2;
    }

    /*
     * overrided method to display progress dialog to user till response it
     * comming form the server
     */
    protected void onPreExecute() {

        // Any non-zero show value suppresses the loading dialog.
        if (_show == 0) {

            Loader();

        }

    }

    @Override
    protected JSONObject doInBackground(String... params) {

        JsonClass jsonClass = new JsonClass();
        // execute needs at least two strings: the URL, then an integer string. A missing or
        // non-numeric second value throws on the background thread.
        return jsonClass.Getresponse2(params[0],context,Integer.parseInt(params[1]));

    }

    @Override
    protected void onPostExecute(JSONObject result) {

        super.onPostExecute(result);
        try{
            // Failures while dismissing are ignored, so the result is still delivered.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }}
        catch (Exception e){}

        if (result != null) {

            try {
                // "home" in any case selects the "items" parser. Anything else, including null,
                // uses the node parser.
                if("home".equalsIgnoreCase(_home)){

                    itemsToMap(result);

                }
                else {
                    jsonToMap(result);

                }
                // Parse errors are only printed. Rows added before the error stay in mData, and
                // OnComplete is not called.
                mActivity.OnComplete(is_next);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null response is reported as no further data.
            try {
                mActivity.OnComplete(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /*
     * jsonToMap This method will convert json object to map to display data
     * from json Object this method is designed to parse these kind of json
     * Object
     *
     * {"result":{"status":true,"msg":"","data":{"id":"106","service_id":"15", "service":"298","catagory":"299","name":"name1","price":"10.00","quantity":"1",
     * "thumbs":"uploads/thumbs/thumb4.jpg","image":"uploads/img4.jpg","feat":"0","description":"desc1"}}}
     */

    public void jsonToMap(JSONObject jobj) throws JSONException {

        JSONArray jarray = null;
        // The data node may be an array or a single object. A single object is wrapped so both go
        // through the same loop.
        if (jobj.getJSONObject(mNode1).get(mNode2) instanceof JSONArray) {
            jarray = jobj.getJSONObject(mNode1).getJSONArray(mNode2);
        } else {
            jarray = new JSONArray();
            jarray.put(jobj.getJSONObject(mNode1).getJSONObject(mNode2));
        }

        // is_next becomes true when at least one row was parsed.
        if (jarray.length() > 0) {
            is_next = true;
        }

        for (int i = 0; i < jarray.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject e = jarray.getJSONObject(i);
            Iterator<String> keys = e.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as its string form, so nested objects or arrays end up as
                // their JSON text.
                map.put(key, e.getString(key));
            }
            mData.add(map);
        }
    }

    /**
     * Parses a response whose top level holds an "items" array, used when _home is "home".
     */
    public void itemsToMap(JSONObject response) throws JSONException{

        JSONArray items;
        // nextPageToken is only updated when MainActivity.duration is false. An absent token is
        // stored as "". Both branches read "items" the same way.
        if(!MainActivity.duration) {

            if (response.has("nextPageToken"))
                MainActivity.nextPageToken = response.getString("nextPageToken");
            else
                MainActivity.nextPageToken = "";

                items = response.getJSONArray("items");
        }
        else {

            items = response.getJSONArray("items");
        }


        // is_next becomes true when "items" has at least one entry.
        if (items.length() > 0) {
            is_next = true;
        }







        for (int i = 0; i < items.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject e = items.getJSONObject(i);
            Iterator<String> keys = e.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, e.getString(key));
            }
            mData.add(map);
        }


    }


    /*
     * Loader is an example when you want to add custom loader for you user
     * interface or if you don't waht to show any Progress Dialog or a Toast you
     * can override this method and do in your stuff
     */
    public void Loader() {
        // context must be an Activity, since a dialog shown from another kind of context fails.
        dialog = new Dialog(context);

        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.dialog.setContentView(R.layout.loader);
        // Not cancelable, so it stays up until onPostExecute dismisses it.
        this.dialog.setCancelable(false);

        ImageView loader = this.dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(context,
                R.anim.clockwise_rotation);
        rotation.setRepeatCount(Animation.INFINITE);
        loader.startAnimation(rotation);
        this.dialog.show();

    }

}
