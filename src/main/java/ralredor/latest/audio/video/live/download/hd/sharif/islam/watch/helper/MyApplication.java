/*
 * Keeps a static application context and one lazily built video cache proxy for the process. The
 * constructor records the instance, and onCreate then stores getApplicationContext() instead.
 * getProxy builds an HttpProxyCacheServer on first use and reuses it afterwards. attachBaseContext
 * installs MultiDex before other startup work.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private HttpProxyCacheServer proxy;
    private static Context mAppContext;

    public MyApplication() {
        // The context is set here, so getProxy and getContext work once the object exists, even
        // before onCreate runs.
        mAppContext = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context mAppContext) {
        MyApplication.mAppContext = mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        setAppContext(getApplicationContext());
    }

    public static HttpProxyCacheServer getProxy() {
        MyApplication app = (MyApplication) mAppContext.getApplicationContext();
        // The proxy is built on first call and capped at 1 GiB and 200 cached files, then returned
        // on every later call.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .maxCacheFilesCount(200)
                .build();
    }

    public static Context getContext() {
        return mAppContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
