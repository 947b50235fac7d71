package com.ralletix.vidplayer.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Issue 7: the video menu of a list row (AppClass_Menu_Main) and of the player (AppClass_Menu). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void startHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This adds the videos Beach, Party and Lecture that every test below picks by title.
        TestVideos.addThree(app);
        home = start(new Intent(app, AppClass_Home.class));
        TestVideos.waitFor(() -> texts(home).contains("Beach"));
    }

    @Test
    public void infoShowsSizeRightsDateAndPathAndFallsBackForUnreadableMetadataOrAMissingFile() throws Exception {
        File file = new File(path("Beach"));
        Activity menu = menu("Beach");
        String info = info(menu);
        // The date is built from the file's own modified time, with the pattern and default locale
        // of the info line, so the check doesn't depend on the clock.
        String date = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault()).format(new Date(file.lastModified()));
        // info() joins the dialog title and message with " / ", so the first expected line checks
        // both the name and the size.
        for (String line : new String[]{"Beach / Size: 300 B\n", "Can read: Yes\nCan write: Yes\n", "Modified: " + date + "\nPath: " + file}) {
            assertTrue(info, info.contains(line));
        }
        // Metadata that can't be read falls back to the file's details, its own size among them
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "unreadable");
        // With the transform above, every descriptor becomes "unreadable", so every metadata read
        // through a descriptor throws.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("unreadable"), new IllegalArgumentException());
        info = info(menu("Beach"));
        assertTrue(info, info.contains("Beach / Size: 300 B\nCan read: Yes\n"));
        // The first menu still holds the deleted file; a missing file reads as 0 B and neither
        // readable nor writable.
        assertTrue(file.delete());
        info = info(menu);
        assertTrue(info, info.contains("Size: 0 B\nCan read: No\nCan write: No\n") && info.contains("Path: " + file));
    }

    @Test
    public void shareOpensChooserOnlyWhenAnAppTakesTheFile() throws Exception {
        Activity menu = menu("Beach");
        menu.findViewById(R.id.menuShareLink).performClick();
        // No app takes ACTION_SEND yet, so sharing fails with a toast and the menu closes.
        assertEquals("Cannot share this video", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        ComponentName other = new ComponentName("other.app", "other.app.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        // An activity taking SEND of any type lets the chooser open.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, new IntentFilter(Intent.ACTION_SEND, "*/*"));
        menu = menu("Beach");
        menu.findViewById(R.id.menuShareLink).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file:///" + path("Beach"), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteRemovesFileAndRowAndClosesMenuOrSaysItCannot() throws Exception {
        Activity menu = menu("Party");
        // The file goes before the confirm, so the delete fails; the media store row stays, as
        // checked below.
        assertTrue(new File(path("Party")).delete());
        menu.findViewById(R.id.menuDelete).performClick();
        ok();
        assertEquals("Cannot delete the file", ShadowToast.getTextOfLatestToast());
        assertNotNull(path("Party"));
        assertFalse(menu.isFinishing());

        String path = path("Lecture");
        menu = menu("Lecture");
        menu.findViewById(R.id.menuDelete).performClick();
        // The message is "Delete <title> ?" followed by the path on its own line.
        assertEquals("Delete Lecture ?\n" + path, shadowOf(dialog()).getMessage().toString());
        ok();
        assertFalse(new File(path).exists());
        // The media store row goes with the file.
        assertNull(path("Lecture"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void renameChangesTitleInTheListsAndRefusesAnEmptyName() throws Exception {
        Activity menu = menu("Party");
        // A name of only spaces counts as empty.
        rename(menu, "  ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        rename(menu, "Picnic");
        assertTrue(menu.isFinishing());
        // This polls until the media store has a row with the new title.
        TestVideos.waitFor(() -> path("Picnic") != null);
        ((RecyclerView) home.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list is read again after the drawer pick above and must show only the new title.
        TestVideos.waitFor(() -> texts(home).contains("Picnic"));
        assertFalse(texts(home).contains("Party"));
    }

    @Test
    public void folderEntryOpensFolderWithItsVideos() throws Exception {
        Activity menu = menu("Beach");
        menu.findViewById(R.id.menuCategory).performClick();
        Activity category = start(shadowOf(menu).getNextStartedActivity());
        // The test expects Beach and Party in one folder and Lecture in another.
        TestVideos.waitFor(() -> texts(category).contains("Party"));
        assertTrue(texts(category).contains("Beach"));
        assertFalse(texts(category).contains("Lecture"));
    }

    @Test
    public void playerMenuDeletesThePlayedVideo() throws Exception {
        String path = path("Beach");
        ((AbsListView) home.findViewById(R.id.grid)).performItemClick(null, 2, 0);
        Activity player = start(shadowOf(home).getNextStartedActivity());
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
        // Robolectric makes no surface, so the test calls surfaceCreated as the window would; the
        // player starts only then.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        TestVideos.idle();
        // A touch brings up the controls, which hold the menu button.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.findViewById(R.id.controllerMenu).performClick();
        Activity menu = start(shadowOf(player).getNextStartedActivity());
        menu.findViewById(R.id.lindelete).performClick();
        ok();
        assertFalse(new File(path).exists());
        assertNull(path("Beach"));
        // The player opens AppClass_Menu, not the list's AppClass_Menu_Main, and that menu has its
        // own delete row.
        assertTrue(menu instanceof AppClass_Menu && menu.isFinishing());
    }

    @Test
    public void sizesAndDurationsAreFormatted() {
        // 3 << 19 is 1,572,864 bytes, which is 1.5 × 1,048,576. 2L << 30 is 2,147,483,648, which
        // needs a long because it overflows an int.
        assertEquals("1023 B 1.0 KB 1.5 MB 2.0 GB", GlobalPrefs.getFileSizeString(1023) + " " + GlobalPrefs.getFileSizeString(1024)
                + " " + GlobalPrefs.getFileSizeString(3 << 19) + " " + GlobalPrefs.getFileSizeString(2L << 30));
        // Below an hour the hour field is left out: 3599 gives 59:59, while 3600 gives 1:00:00.
        assertEquals("59:59 1:00:00", GlobalPrefs.secondsToString(3599) + " " + GlobalPrefs.secondsToString(3600));
    }

    private Activity menu(String title) throws Exception {
        AbsListView list = home.findViewById(R.id.grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows laid out on screen are searched.
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.findViewById(R.id.menuButton).performClick();
                return start(shadowOf(home).getNextStartedActivity());
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String info(Activity menu) {
        menu.findViewById(R.id.menuInfo).performClick();
        // dialog() gives the latest dialog, which here is the info dialog just opened.
        return shadowOf(dialog()).getTitle() + " / " + shadowOf(dialog()).getMessage();
    }

    private static void rename(Activity menu, String name) {
        menu.findViewById(R.id.menuEditFavorite).performClick();
        ((EditText) dialog().findViewById(R.id.titleEdit)).setText(name);
        ok();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestVideos.idle();
    }

    private String path(String title) {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, "title = ?", new String[]{title}, null)) {
            // Null means no row has that title, which the delete and rename checks rely on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static List<String> texts(Activity activity) {
        return TestVideos.visibleTexts(TestVideos.decor(activity));
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // This lets posted work run before the test reads the screen.
        TestVideos.idle();
        return activity;
    }
}
