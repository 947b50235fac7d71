/*
 * Drives the home screen under Robolectric and checks what each user action leaves behind: the
 * toolbar title, the fragment in the container, drawer row backgrounds, back handling and the
 * keep-screen-on flag. The helpers build on each other. home() sets up the activity and settles
 * it, openDrawer() and tapRow() settle after acting, and row() finds a drawer row by its label
 * text. The sleep-mode test writes the static BaseActivity.isSleepMode, so it puts the field back
 * in a finally block.
 */
package com.ralletix.vidplayer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Robolectric's application for the running test; homeJob grants storage permissions and adds
     * its videos through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs a second of frames, drawing the window as the screen would so that the drawer slides. */
    private static void settle(AppClass_Home home) {
        // The bitmap only gives draw() a target, so any nonzero size would do. The 20 passes of 50
        // ms add up to the 1000 ms the method runs, and a draw follows each idle step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TestVideos.decor(home).draw(canvas);
        }
    }

    private static AppClass_Home home() {
        // setup() takes the activity through create, start, resume and visible. The settle
        // afterwards lets any drawer movement finish before a test checks it.
        AppClass_Home home = Robolectric.buildActivity(AppClass_Home.class).setup().get();
        settle(home);
        return home;
    }

    private static AppFrag_NavDrawer drawer(AppClass_Home home) {
        // The drawer is a framework fragment, so it is found through getFragmentManager(), while
        // the page fragments in homeJob come from getSupportFragmentManager().
        return (AppFrag_NavDrawer) home.getFragmentManager().findFragmentById(R.id.fragment_drawer);
    }

    /** Taps the toolbar's drawer button, as a user opens the drawer. */
    private static void openDrawer(AppClass_Home home) {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its content description, not an id. If nothing matches, get(0)
        // throws IndexOutOfBoundsException and the test fails at this step.
        home.findViewById(R.id.toolbar_actionbar).findViewsWithText(found, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle(home);
        // Asserting here means every caller goes on from an open drawer, so a failed tap shows up
        // at the open step rather than later.
        assertTrue(drawer(home).isDrawerOpen());
    }

    /** The drawer row that shows the label. */
    private static View row(AppClass_Home home, String label) {
        RecyclerView list = home.findViewById(R.id.drawerList);
        // Only rows the RecyclerView has laid out as children are searched. A row that is not
        // attached is not found, and the AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_name)).getText().toString().equals(label)) return row;
        }
        throw new AssertionError("no drawer row " + label);
    }

    private static void tapRow(AppClass_Home home, String label) {
        row(home, label).performClick();
        settle(home);
    }

    private static int background(AppClass_Home home, String label) {
        // The cast requires the row background to be a ColorDrawable; any other drawable makes
        // this helper throw ClassCastException.
        return ((ColorDrawable) row(home, label).getBackground()).getColor();
    }

    @Test
    public void homeJob() throws Exception {
        // Storage permissions are granted first so the splash and home screens can read the videos
        // that addThree puts in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestVideos.addThree(app);
        // Starting the splash with the package's launch intent runs it the way the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppClass_Splash splash = Robolectric.buildActivity(AppClass_Splash.class, launch).setup().get();
        // After idling, the newest dialog must be an AlertDialog; its positive button is pressed
        // before the start button.
        TestVideos.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        splash.findViewById(R.id.btn_started).performClick();
        // The home screen is built from the intent the splash asked to start, so any extras the
        // splash adds reach it.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<AppClass_Home> screen = Robolectric.buildActivity(AppClass_Home.class, intent).setup();
        AppClass_Home home = screen.get();
        // Waits until a video title is visible in the window, so the list has loaded before the
        // title is checked.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        Toolbar toolbar = home.findViewById(R.id.toolbar_actionbar);
        assertEquals("All Video", toolbar.getTitle().toString());

        // titles[i] pairs with screens[i]: each drawer label must give that toolbar title and that
        // fragment class in the container. All Video comes last, so the loop ends on the screen it
        // started from.
        String[] titles = {"Folder", "Last Watched", "Favorite", "Search", "All Video"};
        Class<?>[] screens = {CategoriesFragment.class, LastViewedFragment.class, FavoritesFragment.class,
                SearchFragment.class, SortFragment.class};
        for (int i = 0; i < titles.length; i++) {
            openDrawer(home);
            tapRow(home, titles[i]);
            assertFalse(drawer(home).isDrawerOpen());
            assertEquals(titles[i], toolbar.getTitle().toString());
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.getView().isShown());
            // Exactly one child in the container shows that each switch replaced the page instead
            // of stacking another on top.
            assertEquals(1, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        }
        openDrawer(home);
        tapRow(home, "Settings");
        // Settings opens as its own activity, so the container still holds one page.
        assertEquals(AppClass_Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        // Turned, the screen shows one page
        AppClass_Home turned = screen.recreate().get();
        TestVideos.idle();
        // recreate() runs a full destroy and create; one child afterwards shows that restored
        // fragments are not added a second time.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void selectedAndTouchedRowsAreHighlighted() {
        AppClass_Home home = home();
        // Resources.getColor(int) returns the packed ARGB value, which is compared with the
        // ColorDrawable colour.
        int gray = home.getResources().getColor(R.color.selected_gray);
        assertEquals(gray, background(home, "All Video"));
        openDrawer(home);
        tapRow(home, "Last Watched");
        assertEquals(gray, background(home, "Last Watched"));
        // Selecting a new row turns the old row transparent, so only one row is gray.
        assertEquals(Color.TRANSPARENT, background(home, "All Video"));

        // A pressed row is highlighted until the touch ends.
        row(home, "Search").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The point (1, 1) lies inside the row. After the down event settles, the row is gray even
        // though it is not selected.
        settle(home);
        assertEquals(gray, background(home, "Search"));
        // ACTION_CANCEL ends the touch without a click, so the selection stays on Last Watched, as
        // the last assertion checks.
        row(home, "Search").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        settle(home);
        assertEquals(Color.TRANSPARENT, background(home, "Search"));
        assertEquals(gray, background(home, "Last Watched"));
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        AppClass_Home home = home();
        openDrawer(home);
        // The first back press only closes the open drawer and the activity keeps running; the
        // second one finishes it.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer(home).isDrawerOpen());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sleepModeKeepsScreenOn() {
        try {
            // Each home() call builds a new activity after the field is set, so the window flag is
            // checked for the value in place at creation.
            BaseActivity.isSleepMode = true;
            assertTrue((home().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            BaseActivity.isSleepMode = false;
            assertEquals(0, home().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } finally {
            // The field is static, so it is reset here even when an assertion fails; otherwise
            // later tests would see it still set.
            BaseActivity.isSleepMode = false;
        }
    }
}
