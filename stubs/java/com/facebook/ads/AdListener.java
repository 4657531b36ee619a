package com.facebook.ads;

/** Plain stand-in for the Audience Network SDK (no network): ads report loaded and show nothing. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
