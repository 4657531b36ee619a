/*
 * Downloads one image url on a background thread and decodes it into a Bitmap. The result is
 * stored both as the task's return value and in UtilFunctions.videoimage, which AlarmReceiver1
 * reads after waiting on get(). A failure returns null and leaves that field as it was.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class DownloadImage extends AsyncTask<String,Void,Bitmap> {
    Bitmap mIcon=null;

    @Override
    protected void onPreExecute() {

        Log.i("Async-Example", "onPreExecute Called");



    }

    protected Bitmap doInBackground(String... urls) {

        try {
            InputStream in = new URL(urls[0]).openStream();
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        UtilFunctions.videoimage = mIcon;
        return mIcon;

    }

    @Override
    protected void onPostExecute(Bitmap result) {

    }
}
