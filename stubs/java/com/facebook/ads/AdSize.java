package com.facebook.ads;

/** Plain stand-in for the Audience Network SDK (no network): ads report loaded and show nothing. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
