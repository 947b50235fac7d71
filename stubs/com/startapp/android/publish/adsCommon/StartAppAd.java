// Stand-in for the StartApp SDK, which is not served here: no ad is ever loaded or shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** An ad that is never displayed: showAd() reports adNotDisplayed at once. */
public class StartAppAd extends Ad {

    /** Keeps nothing from the context, so it is safe to build in a field initialiser. */
    public StartAppAd(Context context) {
    }

    /** Calls adNotDisplayed on the listener right away. */
    public void showAd(AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
    }
}
