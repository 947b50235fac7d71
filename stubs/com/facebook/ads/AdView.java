// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view that stays empty: loadAd() never fills it. */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Does nothing: no ad is served, and this view has no listener to tell. */
    public void loadAd() {
    }
}
