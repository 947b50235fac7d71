// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A scrolling strip of native ads; here an empty view. */
public class NativeAdScrollView extends LinearLayout {

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
