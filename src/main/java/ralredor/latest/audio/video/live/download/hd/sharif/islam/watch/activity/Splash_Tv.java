/*
 * Same startup as Splash: it stores the package name and version code in its own static fields and
 * starts GetCountryCode. It does not go full screen and does not load the native library.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.app.Activity;
import android.os.Bundle;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.GetCountryCode;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdMob;

public class Splash_Tv  extends Activity {



    public static int versionCode = 0;
    public static String package_name,imei_no = "";
    AdMob ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_spash);

        ad = new AdMob();


        package_name = getApplicationContext().getPackageName();
        getVersionCode();

        new GetCountryCode(this).execute();


    }


    /**
     * Returns the stored versionCode. If the PackageManager lookup throws, that is the previous
     * value, 0 by default.
     */
    public int getVersionCode() {
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }
}
