/*
 * Drives favourites and playlists through the real screens under Robolectric. Each test starts the
 * home activity on three added videos, puts them into playlists through the add-to-playlist and
 * create screens, and checks what the favourites list and playlist spinner show after moving,
 * removing, renaming, deleting and dragging. The helpers chain screens by building each activity
 * from the intent the previous one started and passing results back with giveResult, because the
 * host neither starts activities nor runs services on its own. Exceptions from any thread are
 * collected, and a test fails afterwards if any arrived.
 */
package com.ralletix.vidplayer.pro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourites and playlists, driven from the home screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Filled by the handler installed in start; noCrash requires it to be empty after each test.
     */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * The handler in place before the test, restored in noCrash so later tests see the usual one.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private Application app;
    private Activity home;

    @Before
    public void start() throws Exception {
        // An exception on a background thread would end the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestVideos.addThree(app);
        startHome();
    }

    @After
    public void noCrash() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Comparing against an empty list prints any collected exceptions in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void favoritesListsAllAndEachPlaylist() throws Exception {
        addThree();
        // The latest toast comes from Lecture, the third add.
        assertEquals("Lecture was added to favorites", ShadowToast.getTextOfLatestToast());
        openFavorites();
        // The spinner starts with All videos, followed by the two playlists that addThree made.
        assertEquals(asList("All videos", "Trips", "Work"), playlists());
        shows("Beach", "Party", "Lecture");
        select("Trips");
        shows("Beach", "Party");
        select("Work");
        shows("Lecture");
    }

    @Test
    public void movingToOtherPlaylistShowsAtOnce() throws Exception {
        addThree();
        openFavorites();
        select("Work");
        Activity menu = rowMenu("Lecture");
        menu.findViewById(R.id.moveFavorite).performClick();
        // Moving opens another playlist picker, built from the intent the menu started.
        Activity other = follow(menu);
        pick(other, "Trips");
        assertEquals("Lecture was moved to playlist Trips", ShadowToast.getTextOfLatestToast());
        // The picker's result goes back to the menu, which then closes. The Work list must be
        // empty without leaving favourites.
        giveResult(menu, other);
        assertTrue(menu.isFinishing());
        shows();
        select("Trips");
        shows("Beach", "Party", "Lecture");
    }

    @Test
    public void removingShowsAtOnce() throws Exception {
        addThree();
        openFavorites();
        rowMenu("Party").findViewById(R.id.menuRemoveToFavorite).performClick();
        // Removing asks for confirmation; ok presses the dialog's positive button and idles.
        ok();
        shows("Beach", "Lecture");
    }

    @Test
    public void renamingTitleShowsAtOnce() throws Exception {
        addThree();
        openFavorites();
        rowMenu("Beach").findViewById(R.id.menuEditFavorite).performClick();
        type(R.id.titleEdit, "Sunset");
        ok();
        shows("Sunset", "Party", "Lecture");
    }

    @Test
    public void renamingPlaylistShowsAtOnce() throws Exception {
        addThree();
        openFavorites();
        select("Work");
        home.findViewById(R.id.favoriteRename).performClick();
        // The white OK and Cancel, and the name typed, stand out on the dialog's dark background
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the background colour from the dialog's own context, so the check uses the
        // dialog's theme and not the activity's.
        TypedArray background = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        for (TextView text : Arrays.<TextView>asList(dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.findViewById(R.id.titleEdit))) {
            // On the 0 to 1 luminance scale, each text must be brighter than the background by
            // more than 0.5.
            assertTrue(Color.luminance(text.getCurrentTextColor()) - Color.luminance(background.getColor(0, 0)) > 0.5f);
        }
        type(R.id.titleEdit, "Job");
        ok();
        // The spinner changes later, so each try of the wait first advances the looper by one
        // second.
        TestVideos.waitFor(() -> later() && playlists().equals(asList("All videos", "Trips", "Job")));
        shows("Lecture");
    }

    @Test
    public void deletingPlaylistWithOrWithoutItems() throws Exception {
        // Empty is created from the add screen but no video is picked, so the playlist holds
        // nothing.
        create(addScreen("Beach"), "Empty");
        addThree();
        openFavorites();
        // An empty playlist deleted with its items leaves the spinner at once
        select("Empty");
        delete(true);
        TestVideos.waitFor(() -> later() && playlists().equals(asList("All videos", "Trips", "Work")));
        select("Trips");
        delete(true);
        TestVideos.waitFor(() -> later() && playlists().equals(asList("All videos", "Work")));
        shows("Lecture");
        select("Work");
        // Deleting Work without its items keeps Lecture listed under All videos.
        delete(false);
        TestVideos.waitFor(() -> later() && playlists().equals(asList("All videos")));
        shows("Lecture");
        // Videos deleted with their playlist are favourites no more
        runServices();
        ((RecyclerView) home.findViewById(R.id.drawerList)).getChildAt(0).performClick();
        // Drawer row 0 goes back to the video list, which must show Beach again before its menu is
        // opened.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        assertTrue(rowMenu("Beach").findViewById(R.id.menuAddToFavorite).isShown());
        // A new playlist under a deleted one's name starts empty
        favorite("Beach", "Work", true);
        openFavorites();
        select("Work");
        shows("Beach");
    }

    @Test
    public void dragOrderIsKeptAfterReopening() throws Exception {
        addThree();
        openFavorites();
        // In All videos, Beach is dragged onto Lecture's row, and the new order must come back
        // after reopening.
        drag("Beach", "Lecture");
        openFavorites();
        shows("Party", "Lecture", "Beach");
        select("Trips");
        // Trips keeps its own order, Party before Beach, and this does not change the All videos
        // order checked below.
        drag("Party", "Beach");
        openFavorites();
        shows("Party", "Beach");
        // Each view keeps its own order
        select("All videos");
        shows("Party", "Lecture", "Beach");
    }

    @Test
    public void favoriteMarksSurviveRestart() throws Exception {
        addThree();
        // A new process starts with an empty map; the home screen's service fills it again
        AppClass_My.getInstance().clearFavoriteMap();
        // startHome also runs the service the home screen started, which is what marks Party
        // again.
        startHome();
        Activity menu = rowMenu("Party");
        assertTrue(menu.findViewById(R.id.menuRemoveToFavorite).isShown());
        assertFalse(menu.findViewById(R.id.menuAddToFavorite).isShown());
    }

    @Test
    public void emptyPlaylistNameIsRefused() throws Exception {
        // A refused name leaves the create screen open, so create does not call giveResult.
        Activity make = create(addScreen("Beach"), "");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
    }

    @Test
    public void playlistNamesAreUnique() throws Exception {
        favorite("Beach", "Trips", true);
        favorite("Party", "Work", true);
        Activity move = addScreen("Lecture");
        create(move, "Trips");
        // Trips already exists, so creation fails with this toast, and the picker still lists
        // exactly the two playlists.
        TestVideos.waitFor(() -> "Could not create the playlist".equals(ShadowToast.getTextOfLatestToast()));
        TestVideos.waitFor(() -> titles(move.findViewById(R.id.grid)).equals(asList("Trips", "Work")));
        // Renaming onto a taken name changes nothing
        openFavorites();
        select("Work");
        home.findViewById(R.id.favoriteRename).performClick();
        type(R.id.titleEdit, "Trips");
        ok();
        TestVideos.waitFor(() -> later() && playlists().equals(asList("All videos", "Trips", "Work")));
        shows("Party");
    }

    // A refresh asked for while the favourites show ends when they are left
    @Test
    public void leftFavoritesRefreshNoMore() {
        // Leaving favourites must cancel the refresh the broadcast started. After five seconds of
        // looper time nothing is queued, which shows as a next task time of zero.
        openFavorites();
        app.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        TestVideos.idle();
        ((RecyclerView) home.findViewById(R.id.drawerList)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void providerRoutesEachUri() {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("track_id", "7");
        // An id in an insert URI is ignored; the new row's id is appended to its table's URI
        assertEquals(Uri.parse("content://" + AppClass_MyProvider.AUTHORITY + "/table_favorite/1"),
                resolver.insert(ContentUris.withAppendedId(AppClass_MyProvider.FAVORITE_URI, 5), values));
        try (Cursor cursor = resolver.query(AppClass_MyProvider.PLAYLIST_URI, null, null, null, null)) {
            // No playlist has been inserted yet.
            assertEquals(0, cursor.getCount());
        }
        // A single favorite is read by _id but deleted by track_id
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(AppClass_MyProvider.FAVORITE_URI, 1), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        // Deleting with id 1 finds nothing because that row's track_id is 7; deleting with 7
        // removes it.
        assertEquals(0, resolver.delete(ContentUris.withAppendedId(AppClass_MyProvider.FAVORITE_URI, 1), null, null));
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(AppClass_MyProvider.FAVORITE_URI, 7), null, null));
        // A single playlist is updated by its _id
        ContentValues playlist = new ContentValues();
        playlist.put("playlist_name", "Trips");
        resolver.insert(AppClass_MyProvider.PLAYLIST_URI, playlist);
        playlist.put("playlist_name", "Walks");
        // Trips is the first playlist row, so it has _id 1, and the update renames it to Walks.
        assertEquals(1, resolver.update(ContentUris.withAppendedId(AppClass_MyProvider.PLAYLIST_URI, 1), playlist, null, null));
        // Any single-playlist URI gets the item MIME type, even id 3, which has no row.
        assertEquals("vnd.android.cursor.item/vnd.endcodedev.single_playlist",
                resolver.getType(ContentUris.withAppendedId(AppClass_MyProvider.PLAYLIST_URI, 3)));
        // A segment that is not numeric matches no route, so the provider throws.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(AppClass_MyProvider.FAVORITE_URI, "x"), null, null, null, null));
    }

    /** Beach and Party go to a new playlist Trips, Lecture to a new playlist Work. */
    private void addThree() throws Exception {
        favorite("Beach", "Trips", true);
        // Trips was created by the line before, so Party only picks it.
        favorite("Party", "Trips", false);
        favorite("Lecture", "Work", true);
    }

    private void favorite(String title, String playlist, boolean isNew) throws Exception {
        Activity move = addScreen(title);
        // After creating, the same picker lists the new playlist, and pick taps it.
        if (isNew) create(move, playlist);
        pick(move, playlist);
    }

    /** Opens the add-to-playlist screen from the video's menu. */
    private Activity addScreen(String title) throws Exception {
        Activity menu = rowMenu(title);
        menu.findViewById(R.id.menuAddToFavorite).performClick();
        return follow(menu);
    }

    /** Presses new, enters the name and presses create; a closed screen returns its result. */
    private static Activity create(Activity move, String name) throws Exception {
        move.findViewById(R.id.newButton).performClick();
        Activity make = follow(move);
        ((EditText) make.findViewById(R.id.playlist)).setText(name);
        make.findViewById(R.id.create).performClick();
        // Only a finished create screen has a result to hand back.
        if (make.isFinishing()) giveResult(move, make);
        return make;
    }

    /** Runs the services that the app started; the host runs none by itself. */
    private void runServices() {
        Intent service;
        // Each pending service intent is run through AppServices_Setup until none is left.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(AppServices_Setup.class, service).create().startCommand(0, 1);
        }
    }

    /** Presses delete on the selected playlist, ticks "remove items" or not, and presses OK. */
    private void delete(boolean withItems) {
        home.findViewById(R.id.favoriteDelete).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkboxIsRemoveItems)).setChecked(withItems);
        ok();
    }

    private void startHome() {
        home = Robolectric.buildActivity(AppClass_Home.class).setup().get();
        // Waits for the video list to load, then runs the services that starting home queued.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        runServices();
    }

    private void openFavorites() {
        RecyclerView drawer = home.findViewById(R.id.drawerList);
        drawer.getChildAt(0).performClick();
        TestVideos.idle();
        // Row 0 resets to the video list, and row 3 opens favourites, whose spinner the wait looks
        // for.
        drawer.getChildAt(3).performClick();
        TestVideos.waitFor(() -> home.findViewById(R.id.spinnerPlaylist) != null);
    }

    private void select(String playlist) {
        Spinner spinner = home.findViewById(R.id.spinnerPlaylist);
        // The position comes from the spinner's own item names.
        spinner.setSelection(playlists().indexOf(playlist));
        TestVideos.idle();
    }

    private List<String> playlists() {
        Spinner spinner = home.findViewById(R.id.spinnerPlaylist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) names.add((String) spinner.getItemAtPosition(i));
        return names;
    }

    /** Waits, letting the favourites' 1 s refresh run, until the list shows these titles. */
    private void shows(String... titles) {
        TestVideos.waitFor(() -> later() && titles(home.findViewById(R.id.grid)).equals(asList(titles)));
    }

    private static boolean later() {
        // Advances the main looper clock by one second so delayed refreshes run, and returns true
        // so it can lead an && in a wait condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return true;
    }

    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // Reads only rows that are laid out as children, so titles scrolled out of view are
            // not counted.
            titles.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the menu button of the row showing the title and opens the menu it starts. */
    private Activity rowMenu(String title) throws Exception {
        ListView list = home.findViewById(R.id.grid);
        // The row index matches the title index because both come from the same children.
        list.getChildAt(titles(list).indexOf(title)).findViewById(R.id.menuButton).performClick();
        return follow(home);
    }

    /** Taps the playlist row and waits for the screen to finish. */
    private static void pick(Activity activity, String playlist) {
        ListView list = activity.findViewById(R.id.grid);
        TestVideos.waitFor(() -> titles(list).contains(playlist));
        int i = titles(list).indexOf(playlist);
        // Delivers the row view and position just as a tap would, then waits for the picker to
        // finish.
        list.performItemClick(list.getChildAt(i), i, 0);
        TestVideos.waitFor(activity::isFinishing);
    }

    /** Drags the row showing one title onto the row showing another, then presses OK. */
    private void drag(String from, String to) {
        home.findViewById(R.id.favoriteDrag).performClick();
        TestVideos.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.grid);
        List<String> titles = titles(list);
        // Down on the source row, move to the target row, up on the target row. Each y is the
        // row's vertical middle, and x is a fixed 10 px.
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(titles.indexOf(from)));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(titles.indexOf(to)));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(titles.indexOf(to)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestVideos.idle();
    }

    private static void touch(ListView list, int action, View row) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state is 0.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, (row.getTop() + row.getBottom()) / 2f, 0));
    }

    private static void type(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestVideos.idle();
    }

    private static Activity follow(Activity from) throws Exception {
        // The next activity the source asked to start; the host records it but does not start it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        TestVideos.idle();
        return activity;
    }

    private static void giveResult(Activity caller, Activity callee) {
        // Passes the callee's result code and data to the caller, with the callee's own intent as
        // the request it answers.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        TestVideos.idle();
    }
}
