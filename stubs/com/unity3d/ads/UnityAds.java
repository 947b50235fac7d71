// Stand-in for the Unity Ads SDK, which is not served here: no ad is ever ready or shown.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Entry point of Unity Ads: initialising fails, as with no network, and no placement is ever ready. */
public final class UnityAds {
    private UnityAds() {
    }

    /** Reports the failed start to the listener on the main thread, as the SDK does. */
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads are not available in this build");
            }
        });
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
        INITIALIZE_FAILED,
        SHOW_ERROR
    }
}
