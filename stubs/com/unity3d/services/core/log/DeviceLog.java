// Stand-in for the Unity Ads SDK logging helper, which is not served here: writes to the Android log.
package com.unity3d.services.core.log;

import android.util.Log;

/** Debug logging under the tag "UnityAds". */
public final class DeviceLog {
    private static final String TAG = "UnityAds";

    private DeviceLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
