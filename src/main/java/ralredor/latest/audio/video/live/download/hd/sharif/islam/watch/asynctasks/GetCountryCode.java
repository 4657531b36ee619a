/*
 * Reads the device locale's country code into a static field on a background thread, then starts
 * PopUpTask on the UI thread. PopUpTask's url includes that field, so the code only appears in it
 * if PopUpTask's class is first loaded after this has run.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks;

import NativeFuntions.NativeFunctions;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Locale;

import org.json.JSONObject;

public class GetCountryCode extends AsyncTask<String, Void, JSONObject> {

    

    public static String CountryCode="";
    String url= NativeFunctions.Cy_Url();

    Context mcontext;


    public GetCountryCode(Context mcontext) {
        this.mcontext = mcontext;

    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        CountryCode = Locale.getDefault().getCountry();
        return null;

    }


    @Override
    protected void onPostExecute(JSONObject result) {

        super.onPostExecute(result);

        // If starting the first task throws, a second, fresh instance is started.
        try {
            new PopUpTask(mcontext).execute();
        }
        catch(Exception e){
            new PopUpTask(mcontext).execute();
        }

    }

}
