package com.facebook.ads;

/** Plain stand-in for the Audience Network SDK (no network): ads report loaded and show nothing. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
