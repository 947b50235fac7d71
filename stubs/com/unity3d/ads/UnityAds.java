// Stand-in for the Unity Ads SDK, which is not served here: no ad is ever ready or shown.
package com.unity3d.ads;

import android.app.Activity;

/** Entry point of Unity Ads: initialising does nothing and no placement is ever ready. */
public final class UnityAds {
    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    /** Always false: no placement ever becomes ready. */
    public static boolean isReady(String placementId) {
        return false;
    }

    /** Does nothing: no ad is ever shown (callers check isReady first, which is always false). */
    public static void show(Activity activity, String placementId) {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }
}
