// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

/** An ad object as handed to listener callbacks. */
public interface Ad {
}
