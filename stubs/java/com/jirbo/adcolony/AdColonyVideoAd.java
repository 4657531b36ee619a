package com.jirbo.adcolony;

/** Plain stand-in for the AdColony SDK: never configured, nothing to pause or resume. */
public class AdColonyVideoAd {
}
