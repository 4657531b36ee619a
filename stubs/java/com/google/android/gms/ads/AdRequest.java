package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (no network): ads report loaded and show nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
