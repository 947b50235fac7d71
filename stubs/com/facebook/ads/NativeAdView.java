// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

/** Holds the native ad view templates used by NativeAdScrollView. */
public final class NativeAdView {
    private NativeAdView() {
    }

    public enum Type {
        HEIGHT_300
    }
}
