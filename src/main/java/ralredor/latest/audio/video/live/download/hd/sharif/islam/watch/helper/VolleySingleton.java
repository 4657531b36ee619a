/*
 * Builds one Volley RequestQueue and ImageLoader lazily on the first getInstance and gives the
 * same loader to every caller. Decoded bitmaps are kept in memory by url.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader on the application context, shared by the lists.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final ImageLoader mImageLoader;

    private VolleySingleton() {
        // Uses the application context, so the queue is not tied to any activity's lifetime.
        RequestQueue queue = Volley.newRequestQueue(MyApplication.getAppContext());
        mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            // With the default sizeOf, LruCache counts entries, so it holds up to 50 bitmaps
            // whatever their size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(50);

            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized, so two threads calling at once still make only one instance.
     */
    public static synchronized VolleySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
