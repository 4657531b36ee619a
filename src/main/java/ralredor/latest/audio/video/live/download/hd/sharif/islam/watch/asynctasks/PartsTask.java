package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Helping2;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.JsonClass;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ModelServer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills two parallel lists. mData gets one title map per entry, and mServerList gets that entry's
 * parts at the same index.
 */
public class PartsTask extends AsyncTask<String, Void, JSONObject> {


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
     * Object Of Progress Dailog
     */
    ProgressDialog progressDialog;
    boolean is_next = false;
    ArrayList<ArrayList<ModelServer>> mServerList;

    public PartsTask(ServiceData mActivity,
                     ArrayList<HashMap<String, String>> mData,
                     ArrayList<ArrayList<ModelServer>> mServerList) {
        this.mActivity = mActivity;
        this.mData = mData;
        this.mServerList = mServerList;
    }

    /*
     * overrided method to display progress dialog to user till response it
     * comming form the server
     */
    protected void onPreExecute() {

        // mActivity must also be an Activity. It is cast to Context for the dialog, the request
        // and the toast.
        progressDialog = ProgressDialog.show((Context) mActivity,
                "Loading...", "Please wait");
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        JsonClass jsonClass = new JsonClass();
        // execute needs the URL, then an integer string. A missing or non-numeric second value
        // throws.
        return jsonClass.Getresponse2(params[0],(Context)mActivity,Integer.parseInt(params[1]));
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try{
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        catch (Exception e){}




        if (result != null) {
            try {

                // Exceptions are swallowed. OnComplete is not called, and entries parsed before
                // the failure stay in both lists.
                jsonToMap(result);
                mActivity.OnComplete(is_next);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText((Context) mActivity,"Network Problem...",Toast.LENGTH_SHORT).show();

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
        // Unlike GenericAsyncTask, "data" must be an array here. A single object throws.
        JSONObject object = jobj.getJSONObject("result");
        JSONArray jarray = object.getJSONArray("data");

        if (jarray.length() > 0) {
            is_next = true;
        }

        for (int i = 0; i < jarray.length(); i++) {

            ArrayList<ModelServer> mServerData = new ArrayList<ModelServer>();
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject e = jarray.getJSONObject(i);

            map.put("title", e.getString("title"));
            mData.add(map);
            JSONArray mSubArray = e.getJSONArray("parts");
            for (int j = 0; j < mSubArray.length(); j++) {

                ModelServer mServer = new ModelServer();
                JSONObject mServerObj = mSubArray.getJSONObject(j);

                mServer.setServerName(mServerObj.getString("name"));
                // Each part's url passes through Helping2.convert before it is stored.
                mServer.setServerUrl(Helping2.convert(mServerObj.getString("url")));

                mServerData.add(mServer);

            }
            // One list per entry, which is empty when "parts" is [].
            mServerList.add(mServerData);
        }

    }

}
