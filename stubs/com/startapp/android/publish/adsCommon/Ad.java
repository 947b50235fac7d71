// Stand-in for the StartApp SDK, which is not served here: no ad is ever loaded or shown.
package com.startapp.android.publish.adsCommon;

/** Base of StartApp ads, as handed to listener callbacks. */
public abstract class Ad {
    protected Ad() {
    }
}
