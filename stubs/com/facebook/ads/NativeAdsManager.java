// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

/** Requests a batch of native ads; loadAds() always reports an error to the listener, if one is set. */
public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Fails at once: calls onAdError on the listener, never onAdsLoaded. */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        // Calls back synchronously; the SDK reports load results asynchronously.
        if (listener != null) {
            listener.onAdError(new AdError(1001, "No fill: ads are not available in this build"));
        }
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
