/*
 * Tests the video lists reached from the home screen's drawer, using the three videos that
 * TestVideos.addThree puts in the media store. Each test grants storage access, builds
 * AppClass_Home and waits for its first list. It then picks drawer entries, spinner items, rows,
 * search text or voice results and waits until the visible titles match. Rows are found by their
 * visible texts, and titles() keeps only the three known names, so sizes, dates and labels do not
 * disturb the comparisons. Some tests pause the background executor to check that a left list's
 * loaders hand nothing to the screen shown afterwards.
 */
package com.ralletix.vidplayer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video lists, driven from the home screen: all videos sorted, folders, the folder screen,
 * last watched and search. Beach and Party are in DCIM, Lecture in Movies.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * Kept in alphabetical order; titles() keeps only these names, in the order they appear on
     * screen.
     */
    private static final List<String> TITLES = Arrays.asList("Beach", "Lecture", "Party");
    /**
     * Kept so the restart test can drive the home screen's lifecycle by hand.
     */
    private ActivityController<AppClass_Home> controller;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so no permission request interrupts the tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The videos go in before the activity exists, so its first load already sees all three.
        TestVideos.addThree(app);
        controller = Robolectric.buildActivity(AppClass_Home.class).setup();
        home = controller.get();
        // The all-videos list shows first, with all three titles.
        TestVideos.waitFor(() -> titles(home).size() == 3);
    }

    @Test
    public void allVideoSortsByEachOrderAndKeepsTheChosenOne() {
        // Each row is one spinner position's expected order on addThree's data. By title the order
        // is Beach, Lecture, Party; by duration Party 30000 < Beach 90000 < Lecture 3600000; by
        // size Lecture 100 < Party 200 < Beach 300; by date added Beach < Party < Lecture. Size
        // and date give the same orders here, so rows 0 and 7 match, as do rows 1 and 6. Only the
        // spinner text checked at the end tells position 7 apart.
        String[][] orders = {{"Lecture", "Party", "Beach"}, {"Beach", "Party", "Lecture"},
                {"Beach", "Lecture", "Party"}, {"Party", "Lecture", "Beach"},
                {"Lecture", "Beach", "Party"}, {"Party", "Beach", "Lecture"},
                {"Beach", "Party", "Lecture"}, {"Lecture", "Party", "Beach"}};
        for (int i = 0; i < orders.length; i++) {
            ((Spinner) home.findViewById(R.id.spinner)).setSelection(i);
            List<String> expected = Arrays.asList(orders[i]);
            TestVideos.waitFor(() -> titles(home).equals(expected));
        }
        // Leaving for the folders and coming back must keep the last chosen order, smallest size
        // first, both in the list and in the spinner's text.
        drawer(1);
        drawer(0);
        TestVideos.waitFor(() -> titles(home).equals(Arrays.asList("Lecture", "Party", "Beach")));
        assertTrue(texts(home).contains("Size (smallest)"));
    }

    @Test
    public void folderListsAllAndTheFoldersEachWithItsOwnVideos() {
        drawer(1);
        Spinner spinner = home.findViewById(R.id.spinner);
        // Three entries: All, DCIM and Movies. Only All's place is fixed, so each expected list is
        // chosen by the entry's name.
        TestVideos.waitFor(() -> spinner.getCount() == 3);
        assertEquals("All", spinner.getItemAtPosition(0));
        for (int i = 0; i < 3; i++) {
            String folder = (String) spinner.getItemAtPosition(i);
            // DCIM holds Beach and Party; Movies holds only Lecture.
            List<String> expected = folder.equals("All") ? TITLES
                    : folder.equals("DCIM") ? Arrays.asList("Beach", "Party") : Arrays.asList("Lecture");
            spinner.setSelection(i);
            TestVideos.waitFor(() -> titles(home).equals(expected));
        }
    }

    @Test
    public void videoMenuOpensTheFolderScreenOfItsFolder() {
        View row = rowOf("Lecture");
        // The row's menu button starts AppClass_Menu_Main. Robolectric only records started
        // activities, so each one is built by hand from the recorded intent.
        row.findViewById(R.id.menuButton).performClick();
        Activity menu = Robolectric.buildActivity(AppClass_Menu_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.menuCategory).performClick();
        ActivityController<AppClass_Category> screen = Robolectric.buildActivity(AppClass_Category.class, shadowOf(menu).getNextStartedActivity()).setup();
        Activity folder = screen.get();
        TestVideos.waitFor(() -> titles(folder).equals(Arrays.asList("Lecture")));
        // The folder screen's first visible text is its folder's name.
        assertEquals("Movies", texts(folder).get(0));
        // Turned, the screen shows its list once
        Activity turned = screen.recreate().get();
        TestVideos.waitFor(() -> titles(turned).equals(Arrays.asList("Lecture")));
    }

    @Test
    public void playedVideoIsListedInLastWatched() {
        // Tapping the Party row starts the player, but the player activity is never built here.
        play("Party");
        assertEquals(AppClass_VidPlayer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer(2);
        TestVideos.waitFor(() -> titles(home).equals(Arrays.asList("Party")));
    }

    @Test
    public void searchFindsByPartOfATitle() {
        // ectu sits inside Lecture only, at neither its start nor its end, so a prefix match would
        // find nothing.
        search("ectu");
        TestVideos.waitFor(() -> titles(home).equals(Arrays.asList("Lecture")));
    }

    @Test
    public void searchSuggestsTitlesWhileTypingAndAPickedOneIsSearched() {
        drawer(4);
        AutoCompleteTextView box = home.findViewById(R.id.autocomplete);
        box.requestFocus();
        // ar occurs only in Party, so exactly one suggestion is expected.
        box.setText("ar");
        TestVideos.waitFor(() -> box.getAdapter().getCount() == 1);
        box.showDropDown();
        TestVideos.idle();
        box.setListSelection(0);
        // Completing from the first dropdown item puts its title in the box.
        box.performCompletion();
        assertEquals("Party", box.getText().toString());
        // Titles are read from the result layout only, because the box itself now shows Party and
        // would count too.
        TestVideos.waitFor(() -> titles(home.findViewById(R.id.searchResultLayout)).equals(Arrays.asList("Party")));
    }

    @Test
    public void searchRunsOnAPickedVoiceResult() {
        drawer(4);
        // Two heard phrases; the first, lower-case beach, must still find Beach.
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("beach", "bleach"));
        voice(new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choices are the first ListView in the dialog's view tree. Clicking the first item
        // runs its search and closes the dialog.
        ListView choices = listIn(dialog.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        TestVideos.waitFor(() -> titles(home).equals(Arrays.asList("Beach")));
        assertFalse(dialog.isShowing());
    }

    // A quote in the query would break SQL built by concatenation instead of a bound parameter.
    @Test
    public void searchWithNoMatchShowsAnEmptyList() {
        // Beach's matches no title. loaded() waits for the cursor, so a count of zero means a
        // finished empty result, not a list still loading.
        search("Beach's");
        assertEquals(0, loaded(home.findViewById(R.id.searchResultLayout).findViewById(R.id.grid)).getCount());
    }

    @Test
    public void voiceWithNothingHeardSaysNothingFound() {
        drawer(4);
        // A result with no EXTRA_RESULTS list means nothing was heard.
        voice(new Intent());
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastWatchedIsEmptyBeforeAnythingIsPlayed() {
        // Nothing has been played, so the loaded last-watched list has no rows.
        drawer(2);
        assertEquals(0, loaded(home.findViewById(R.id.grid)).getCount());
    }

    // The folder loader stays with the activity: the home screen's restart, as on coming back from
    // the player, must hand no folders to a folder screen that is gone.
    @Test
    public void homeComesBackFromThePlayerAfterTheFolderScreenWasLeft() {
        drawer(1);
        // The folders are fully loaded before returning to all videos, so the folder screen has
        // had its loader.
        TestVideos.waitFor(() -> ((Spinner) home.findViewById(R.id.spinner)).getCount() == 3);
        drawer(0);
        TestVideos.waitFor(() -> titles(home).size() == 3);
        play("Beach");
        // Background tasks started during the restart are held in this executor, so all the
        // lifecycle calls finish before any loader work runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller.pause().stop().restart().start().resume();
        // The held loads run only now. The default executor is put back before shutdown so later
        // tasks run normally, and idle then delivers the results on the main looper.
        background.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.shutdown();
        TestVideos.idle();
        // The list must still hold exactly the three titles in order, and the folder screen must
        // still load afterwards.
        assertEquals(Arrays.asList("Lecture", "Party", "Beach"), titles(home));
        drawer(1);
        TestVideos.waitFor(() -> ((Spinner) home.findViewById(R.id.spinner)).getCount() == 3);
    }

    // A left list ends its loader: none stays with the activity or hands a screen that is gone
    // its result.
    @Test
    public void leavingLastWatchedOrTheFolderScreenEndsTheirLoaders() {
        drawer(2);
        // The id used here to look up the last-watched list's loader. The loader exists while that
        // list is shown and is gone once the drawer switches to all videos.
        int lastWatched = LastViewedFragment.listLoaderId - 1;
        assertNotNull(home.getLoaderManager().getLoader(lastWatched));
        drawer(0);
        assertNull(home.getLoaderManager().getLoader(lastWatched));

        // The folders are opened and left before any of their background work runs. Once that work
        // runs, the all-videos list must still show its three titles in order.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        drawer(1);
        drawer(0);
        background.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.shutdown();
        TestVideos.idle();
        assertEquals(Arrays.asList("Lecture", "Party", "Beach"), titles(home));
    }

    @Test
    public void gridLayoutSettingShowsAGridOfThatManyColumnsInAllVideoAndLastWatched() {
        // The static setting is set before the drawer rebuilds the list. A value of 2 gives 3
        // columns in both the all-videos and the last-watched lists.
        BaseActivity.layoutSetting = 2;
        drawer(0);
        TestVideos.waitFor(() -> titles(home).size() == 3);
        assertEquals(3, ((GridView) home.findViewById(R.id.grid)).getNumColumns());
        drawer(2);
        assertEquals(3, ((GridView) loaded(home.findViewById(R.id.grid))).getNumColumns());
    }

    /**
     * Clicks a drawer entry by adapter position; by the tests' use, 0 is all videos, 1 folders, 2
     * last watched and 4 search. A position that is not laid out gives a null holder and fails.
     */
    private void drawer(int position) {
        RecyclerView items = home.findViewById(R.id.drawerList);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestVideos.idle();
    }

    /**
     * Opens search, types the query, presses the search button, then lets posted work run.
     */
    private void search(String query) {
        drawer(4);
        ((AutoCompleteTextView) home.findViewById(R.id.autocomplete)).setText(query);
        home.findViewById(R.id.searchButton).performClick();
        TestVideos.idle();
    }

    /**
     * The voice button must start a speech recognition request. The result is then fed back as
     * RESULT_OK, as if the recognizer had answered.
     */
    private void voice(Intent result) {
        home.findViewById(R.id.voiceButton).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, result);
        TestVideos.idle();
    }

    private void play(String title) {
        AbsListView list = home.findViewById(R.id.grid);
        View row = rowOf(title);
        int position = list.getPositionForView(row);
        // Taps the row as a user would, passing its adapter position and item id to the list's
        // item click.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Only rows laid out as children can be found, and the first row showing the title wins.
     */
    private View rowOf(String title) {
        ViewGroup list = home.findViewById(R.id.grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestVideos.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    // The list once its loader has handed it a cursor, empty or not.
    private static AbsListView loaded(View list) {
        // A cursor is set even for an empty result, so this waits for loading to finish when there
        // are no rows to wait on. The adapter must be a CursorAdapter.
        TestVideos.waitFor(() -> ((CursorAdapter) ((AbsListView) list).getAdapter()).getCursor() != null);
        return (AbsListView) list;
    }

    /**
     * Searches depth-first and returns the first ListView under view, or null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        return TestVideos.visibleTexts(TestVideos.decor(activity));
    }

    private static List<String> titles(Activity activity) {
        return titles(TestVideos.decor(activity));
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>(TestVideos.visibleTexts(root));
        // retainAll keeps the screen order and any repeat of a title.
        titles.retainAll(TITLES);
        return titles;
    }
}
