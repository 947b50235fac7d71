// Stand-in for the Unity Ads SDK utilities, which are not served here: only the UI-thread helper.
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class Utilities {
    private Utilities() {
    }

    /** Posts the runnable to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
