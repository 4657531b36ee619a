package com.startapp.android.publish.adsCommon;

/** Plain stand-in for the StartApp SDK (no network): ads report received and show nothing. */
public class Ad {
}
