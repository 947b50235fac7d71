// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

/** Holds the media cache options passed to NativeAdsManager.loadAds. */
public final class NativeAdBase {
    private NativeAdBase() {
    }

    public enum MediaCacheFlag {
        ALL
    }
}
