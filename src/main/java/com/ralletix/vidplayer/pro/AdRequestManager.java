/*
 * Lazily creates one shared instance that builds default ad requests with no extra targeting;
 * AdsManager takes a fresh request from it for each interstitial load.
 */
package com.ralletix.vidplayer.pro;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests for the banners.
 */
public class AdRequestManager {
    private static AdRequestManager instance;

    public static AdRequestManager getInstance() {
        if (instance == null) instance = new AdRequestManager();
        return instance;
    }

    public AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }
}
