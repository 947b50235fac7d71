// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads; loadAd() reports a failure to the listener, if one is set. */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Fails at once: calls onAdFailedToLoad on the listener set so far (none if it is set later). */
    public void loadAd(AdRequest request) {
        // Missing unit-ID throws in the SDK, not here.
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Does nothing: there is never a loaded ad to show. */
    public void show() {
    }
}
