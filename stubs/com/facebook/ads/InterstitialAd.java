// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads; loadAd() reports an error to the listener, if one is set. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Fails at once: calls onError on the listener set so far (none if it is set later). */
    public void loadAd() {
        // Calls back synchronously; the SDK reports load results asynchronously.
        if (listener != null) {
            listener.onError(this, new AdError(1001, "No fill: ads are not available in this build"));
        }
    }

    /** Does nothing: there is never a loaded ad to show. */
    public void show() {
    }
}
