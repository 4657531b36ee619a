/*
 * Shares one package-visible Bitmap between DownloadImage and AlarmReceiver1.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Notification;

import android.graphics.Bitmap;

public class UtilFunctions {
    static Bitmap videoimage;
}
