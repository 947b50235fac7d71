// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

/** Banner sizes; the app only uses the standard banner, as BANNER. */
public final class AdSize {
    /** The standard banner size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
