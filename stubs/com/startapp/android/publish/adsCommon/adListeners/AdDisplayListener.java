// Stand-in for the StartApp SDK, which is not served here: no ad is ever loaded or shown.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

/** Display callbacks; this stand-in only ever calls adNotDisplayed. */
public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
