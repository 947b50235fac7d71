package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's stored settings; nothing in the app writes these keys, so their defaults apply.
 */
public class AppPreferences {

    /**
     * Returns defaultValue when the key is absent; a non-String value under the key throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
