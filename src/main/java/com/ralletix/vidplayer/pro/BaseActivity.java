/*
 * Applies process-wide display settings, kept in static fields, to activities built on it as each
 * one is created, and offers one call to put a fragment into R.id.container.
 */
package com.ralletix.vidplayer.pro;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {
    /**
     * Static and volatile, so a write on any thread is seen by every activity; onCreate reads them
     * once, so a change reaches only activities created after it.
     */
    public static volatile boolean isBuiltInVideoViewer;
    public static volatile int sortOrder;
    public static volatile boolean isPortraitMode;
    public static volatile boolean isSwitchNextVideo;
    public static volatile int layoutSetting;
    public static volatile boolean isSleepMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isPortraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (isSleepMode)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    } // onCreate

    protected void showFragment(Fragment fragment) {
        // A null fragment is ignored; otherwise whatever sits in the container is replaced.
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    } // showFragment
}
