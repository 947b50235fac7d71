/*
 * Tests the settings screen opened from drawer row 5 of a home screen. It clicks preference rows
 * by position, reads summaries and check states from the PreferenceFragment, and checks the
 * effects on screens started afterwards. openSettings() stores the controller that fragment(),
 * click(), next() and close() all read, so it must run first in each test. close() destroys the
 * screen and returns any activity it started, which shows whether a change restarts the app.
 * start() builds whatever activity an intent names, so tests can chain splash, home, menu, folder
 * and player screens.
 */
package com.ralletix.vidplayer.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/** Issue 8: the settings screen, opened from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // Rows of R.xml.settings.
    private static final int LAYOUT = 0, SLEEP = 1, NEXT = 2, PORTRAIT = 3, VIEWER = 4, SHARE = 5, RATE = 6, PRIVACY = 7;
    /**
     * Robolectric's application: videos are added to it before each test, and default preferences
     * are read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings() and replaced each time it runs; every helper that touches the
     * preference list reads it.
     */
    private ActivityController<AppClass_Settings> settings;

    @Before
    public void addVideos() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test starts with the three videos in place, so home screens have rows to show.
        TestVideos.addThree(app);
    }

    @Test
    public void gridLayoutShowsListsAndFavouritesAsGridsAfterRestart() throws Exception {
        openSettings();
        click(LAYOUT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        TestVideos.idle();
        // Item 2 of the layout dialog gives a three-column grid, and the preference shows this as
        // its summary right away.
        assertEquals("Grid (3 columns)", fragment().findPreference("layout").getSummary());

        // Closing after a layout change starts the splash. Going from the splash through its start
        // button to home shows the grid in use after the restart.
        Activity splash = start(close());
        splash.findViewById(R.id.btn_started).performClick();
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        assertEquals(3, ((GridView) home.findViewById(R.id.grid)).getNumColumns());
        // Drawer row 3 is Favorite, and its list also uses three columns.
        drawer(home, 3);
        assertEquals(3, ((GridView) home.findViewById(R.id.grid)).getNumColumns());
    }

    @Test
    public void showsStoredLayoutAndTheDefaultsTheAppRunsWith() throws Exception {
        // commit() writes before the screen opens, so the stored string "3" is read and summarised
        // as four columns.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("layout", "3").putBoolean("sleep_mode_off", true).commit();
        openSettings();
        assertEquals("Grid (4 columns)", fragment().findPreference("layout").getSummary());
        assertTrue(checked("sleep_mode_off"));
        // The check boxes must match the static BaseActivity fields the app runs with, whatever
        // their values are.
        assertEquals(BaseActivity.isSwitchNextVideo, checked("switch_to_next_video"));
        assertEquals(BaseActivity.isPortraitMode, checked("portrait_mode_off"));
        assertEquals(BaseActivity.isBuiltInVideoViewer, checked("main_video_viewer"));
    }

    @Test
    public void sleepAndPortraitRestartAndApplyToScreensOpenedAfterwards() throws Exception {
        // Sleep mode is off at first; switching it on makes close() start a restart.
        assertFalse(keepsScreenOn(openSettings()));
        click(SLEEP);
        assertNotNull(close());
        openSettings();
        click(NEXT);
        click(VIEWER);
        // Both toggles change the static fields at once, and close() starts nothing.
        assertFalse(BaseActivity.isSwitchNextVideo || BaseActivity.isBuiltInVideoViewer);
        assertNull(close());
        openSettings();
        // Switching portrait, like sleep, makes close() start a restart.
        click(PORTRAIT);
        assertNotNull(close());

        // A home screen built after these changes keeps the screen on. Its menu's category button
        // leads to a folder screen that also keeps the screen on and asks for portrait.
        Activity home = start(new Intent(app, AppClass_Home.class));
        assertTrue(keepsScreenOn(home));
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        ((AbsListView) home.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.menuButton).performClick();
        Activity menu = start(shadowOf(home).getNextStartedActivity());
        menu.findViewById(R.id.menuCategory).performClick();
        Activity folder = start(shadowOf(menu).getNextStartedActivity());
        assertTrue(keepsScreenOn(folder));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, folder.getRequestedOrientation());
    }

    @Test
    public void nextVideoSettingDecidesWhetherThePlayerGoesOn() throws Exception {
        Activity home = openSettings();
        // At first, Beach ending moves on to Lecture. After NEXT is clicked, the player still
        // shows Beach once it ends; the same home screen is used both times.
        assertEquals("Lecture", playBeachToTheEnd(home));
        click(NEXT);
        close();
        assertEquals("Beach", playBeachToTheEnd(home));
    }

    @Test
    public void shareRateAndPrivacyOpenTheirIntents() throws Exception {
        openSettings();
        // Share and rate both use this store link built from the package name.
        String store = "https://market.android.com/details?id=" + app.getPackageName();
        click(SHARE);
        // The ACTION_SEND intent is carried in EXTRA_INTENT of the started intent, the way a
        // chooser wraps it.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " " + store, share.getAction() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        click(RATE);
        assertEquals(store, next().getDataString());
        click(PRIVACY);
        // Privacy opens the address from AppConfig as its data.
        assertEquals(AppConfig.PrivacyPolicy_Url, next().getDataString());
    }

    /** Opens Settings from the drawer of a new home screen, which it returns. */
    private Activity openSettings() throws Exception {
        Activity home = start(new Intent(app, AppClass_Home.class));
        // Drawer row 5 is Settings; the settings activity is built from the intent that click
        // started.
        drawer(home, 5);
        settings = Robolectric.buildActivity(AppClass_Settings.class, shadowOf(home).getNextStartedActivity()).setup();
        TestVideos.idle();
        return home;
    }

    private static void drawer(Activity home, int row) {
        ((RecyclerView) home.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestVideos.idle();
    }

    private PreferenceFragment fragment() {
        return (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Positions follow the row constants. A null view is passed, so the list's click handling
     * finds the preference by position alone.
     */
    private void click(int row) {
        ((ListView) fragment().getView().findViewById(android.R.id.list)).performItemClick(null, row, row);
        TestVideos.idle();
    }

    private boolean checked(String key) {
        return ((CheckBoxPreference) fragment().findPreference(key)).isChecked();
    }

    private Intent next() {
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    /** Closes Settings; returns the restart it starts, if any. */
    private Intent close() {
        // pause() and stop() run before destroy() as a real close would, and any restart is
        // started during these steps.
        settings.pause().stop().destroy();
        return next();
    }

    private static boolean keepsScreenOn(Activity activity) {
        // Masks the window flags with FLAG_KEEP_SCREEN_ON; a nonzero result means the flag is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Plays Beach from the list, lets it end, and returns the title the player then shows. */
    private static String playBeachToTheEnd(Activity home) throws Exception {
        ((AbsListView) home.findViewById(R.id.grid)).performItemClick(null, 2, 0);
        // Position 2 is Beach, the oldest video; the player is built from the intent the list
        // started.
        Activity player = start(shadowOf(home).getNextStartedActivity());
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
        // The player gets its surface through the registered callbacks, then 95 seconds run so
        // that Beach plays to its end.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        return ((TextView) player.findViewById(R.id.controllerTitle)).getText().toString();
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestVideos.idle();
        return activity;
    }
}
