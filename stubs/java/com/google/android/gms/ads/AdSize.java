package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (no network): ads report loaded and show nothing. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize BANNER = new AdSize();
}
