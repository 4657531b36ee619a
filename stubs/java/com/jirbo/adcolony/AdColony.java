package com.jirbo.adcolony;

import android.app.Activity;

/** Plain stand-in for the AdColony SDK: never configured, nothing to pause or resume. */
public class AdColony {
    public static boolean isConfigured() {
        return false;
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
