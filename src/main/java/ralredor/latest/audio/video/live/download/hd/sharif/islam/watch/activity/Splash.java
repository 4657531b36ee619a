/*
 * Full-screen splash that stores the app's package name and version code in static fields, then
 * starts a GetCountryCode task with this activity. The static block loads the 'native-lib' library
 * when the class is first loaded, before any onCreate.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.GetCountryCode;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdMob;

public class Splash extends Activity {


    public static int versionCode = 0;
    /**
     * Only imei_no gets the "" initialiser; package_name stays null until onCreate sets it.
     */
    public static String package_name,imei_no = "";
    AdMob ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which comes next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_spash);
        ad = new AdMob();


        package_name = getApplicationContext().getPackageName();
        getVersionCode();

        new GetCountryCode(this).execute();


    }

    /**
     * Loads the app's 'native-lib' native library.
     */
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Reads versionCode from PackageManager. On any exception the field keeps its earlier value, 0
     * on first use, and that value is returned.
     */
    public int getVersionCode() {
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
