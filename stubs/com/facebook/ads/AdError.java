// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded or shown.
package com.facebook.ads;

/** Describes why an ad could not be loaded. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
