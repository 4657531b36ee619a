package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Plain stand-in for the Audience Network SDK (no network): ads report loaded and show nothing. */
public class AdView extends RelativeLayout implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }
}
