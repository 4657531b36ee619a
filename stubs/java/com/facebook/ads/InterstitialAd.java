package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Plain stand-in for the Audience Network SDK (no network): ads report loaded and show nothing. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void show() {
    }
}
