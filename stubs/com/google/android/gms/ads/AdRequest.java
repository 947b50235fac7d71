// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

/** An ad request; carries nothing, since no request is ever sent. */
public final class AdRequest {
    /** Error code passed to onAdFailedToLoad when there is no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
