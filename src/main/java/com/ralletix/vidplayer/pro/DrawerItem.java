package com.ralletix.vidplayer.pro;

import android.graphics.drawable.Drawable;

/**
 * One navigation drawer row: its label and the icon shown left of it.
 */
public class DrawerItem {
    private String text;
    private Drawable drawable;

    /**
     * One row per instance; label and icon stay fixed once built.
     */
    public DrawerItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
