// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

/** Banner sizes; the app only uses the standard banner, under the field name {@code a}. */
public final class AdSize {
    /** The standard banner size. */
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}
