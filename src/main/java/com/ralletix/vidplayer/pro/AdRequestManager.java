package com.ralletix.vidplayer.pro;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests for the banners.
 */
public class AdRequestManager {
    private static AdRequestManager instance;

    public static AdRequestManager getI() {
        if (instance == null) instance = new AdRequestManager();
        return instance;
    }

    public AdRequest myreq() {
        return new AdRequest.Builder().build();
    }
}
