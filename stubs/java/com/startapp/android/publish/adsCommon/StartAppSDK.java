package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Plain stand-in for the StartApp SDK (no network): ads report received and show nothing. */
public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
