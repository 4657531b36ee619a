package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Plain stand-in for the Google Mobile Ads SDK (no network): ads report loaded and show nothing. */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
