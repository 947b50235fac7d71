/*
 * Plays videos through the home list under Robolectric. home() adds three videos and builds the
 * home screen. tap() clicks a list row, and play() builds the player from the intent that click
 * started, then calls every surfaceCreated callback on the fake holder. The player's controller is
 * kept in playerScreen, so tests can pause, stop, restart or destroy the latest player. Time moves
 * only when advance() idles the main looper, which is how playback, moving to the next video and
 * long presses are placed at chosen seconds.
 */
package com.ralletix.vidplayer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing videos from the home list: the built-in player, its controls and strip, or an outside
 * viewer. The home list is newest first: Lecture, Party, Beach.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Robolectric reads this system property to decide how ShadowMediaPlayer handles a call made
     * in a wrong state.
     */
    private static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";
    /**
     * Set by home(); path() uses it, so path() only works after home() has run.
     */
    private Application app;
    /**
     * Ids as addThree returns them. Their order is not the home list order: ids.get(2) is the
     * video at home row 1.
     */
    private List<String> ids;
    /**
     * Controller of the most recently built player. Each play() overwrites it, so lifecycle calls
     * reach only the latest player.
     */
    private ActivityController<AppClass_VidPlayer> playerScreen;

    // The host's MediaPlayer acts as a device's on a call in a wrong state: it goes into its error
    // state, and with no error listener that ends as a completion.
    @Before
    public void playerActsAsOnADevice() {
        System.setProperty(INVALID_STATE, "EMULATE");
    }

    @After
    public void playerActsAsTheHostsAgain() {
        System.clearProperty(INVALID_STATE);
    }

    @Test
    public void tappingTheSecondVideoPlaysItThenTheThirdAndTheFirst() throws Exception {
        // Row 1 is Party. Play goes on to row 2 (Beach), then wraps to row 0 (Lecture), and the
        // player finishes only after that wrapped-to video ends. The advance sizes are chosen to
        // pass the end of each video.
        AppClass_VidPlayer player = tap(home(), 1);
        assertEquals("Party", title(player));
        advance(30);
        assertEquals("Beach", title(player));
        advance(90);
        assertEquals("Lecture", title(player));
        assertFalse(player.isFinishing());
        advance(3600);
        assertTrue(player.isFinishing());
    }

    @Test
    public void nextAndPreviousWalkTheListAndCloseThePlayerPastEitherEnd() throws Exception {
        // The walk starts at the tapped row, runs to the end of the list, then wraps to row 0.
        // Prev from the starting video finishes the player, and so does Next after the wrapped-in
        // Lecture.
        Activity home = home();
        AppClass_VidPlayer player = tap(home, 1);
        click(player, R.id.controllerNext);
        assertEquals("Beach", title(player));
        click(player, R.id.controllerPrev);
        assertEquals("Party", title(player));
        // Prev from Party, the video first played, finishes the player rather than going back to
        // Lecture.
        click(player, R.id.controllerPrev);
        assertTrue(player.isFinishing());

        // The same home activity starts a new player, and tap() replaces playerScreen with it.
        player = tap(home, 1);
        click(player, R.id.controllerNext);
        click(player, R.id.controllerNext);
        assertEquals("Lecture", title(player));
        click(player, R.id.controllerNext);
        assertTrue(player.isFinishing());
    }

    @Test
    public void comingBackToThePlayerGoesOnWithTheSameVideoAndATapShowsOrHidesTheControls() throws Exception {
        AppClass_VidPlayer player = tap(home(), 1);
        // Five seconds in, Party is mid-play when the screen is left.
        advance(5);
        // Left, the video waits; back, it goes on
        playerScreen.pause();
        assertFalse(player.isPlaying());
        // After a restart the surface is handed over again, because the player plays only once
        // surfaceCreated has run. No toast means the return raised no error.
        playerScreen.stop().restart().start().resume();
        surface(player);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(player.isPlaying());
        assertEquals("Party", title(player));
        // (10, 10) lies inside the window. Each tap on the decor view flips the controls between
        // shown and hidden.
        tapScreen(player, 10, 10);
        assertTrue(player.findViewById(R.id.controllerPlay).isShown());
        tapScreen(player, 10, 10);
        assertFalse(player.findViewById(R.id.controllerPlay).isShown());
        // Closed with the controls up, the controls read the let-go player no more
        tapScreen(player, 10, 10);
        playerScreen.pause().stop().destroy();
        // Time runs on after destroy so that any delayed control update runs; the test passes as
        // long as nothing throws.
        advance(2);
    }

    @Test
    public void prevOnTheFirstVideoStartsNoOtherAndThePlaylistButtonLeavesTheStripFree() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each ShadowMediaPlayer as it is created, so players.get(0) is the shadow of the
        // first player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        Activity home = home();
        AppClass_VidPlayer player = tap(home, 1);
        click(player, R.id.controllerPrev);
        // Five seconds pass so that queued work runs before the player state is read.
        advance(5);
        assertTrue(player.isFinishing());
        // Stopped and reset, and asked for nothing more
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
        // Closed, it lets the player go
        playerScreen.pause().stop().destroy();
        // END is the state after release, reached here only once the activity is destroyed.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        player = tap(home, 1);
        click(player, R.id.controllerPlaylist);
        AppLstVw_Horizontal strip = player.findViewById(R.id.hlv);
        // Child 1 of the strip is Beach, the item after the playing Party. Its centre is worked
        // out in window coordinates and tapped through the decor view, so the tap reaches it only
        // if nothing above takes the touch.
        View beach = strip.getChildAt(1);
        int[] at = new int[2];
        beach.getLocationInWindow(at);
        tapScreen(player, at[0] + beach.getWidth() / 2, at[1] + beach.getHeight() / 2);
        assertEquals("Beach", title(player));
    }

    @Test
    public void theStripMarksThePlayingVideoATapPlaysOneAndALongPressOpensItsMenu() throws Exception {
        AppClass_VidPlayer player = tap(home(), 1);
        click(player, R.id.controllerPlaylist);
        AppLstVw_Horizontal strip = player.findViewById(R.id.hlv);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip lists from the tapped video on (Party, Beach, Lecture), not in the home list's
        // newest-first order. The play mark shows only on the playing item.
        assertEquals(Arrays.asList("Party", "Beach", "Lecture"), TestVideos.visibleTexts(strip));
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), marks(strip));

        View lecture = strip.getChildAt(2);
        // Down and up are sent to the strip itself, 5 pixels inside Lecture's left edge, with no
        // time between them, so they count as a tap.
        touch(strip, MotionEvent.ACTION_DOWN, lecture.getLeft() + 5, 5);
        touch(strip, MotionEvent.ACTION_UP, lecture.getLeft() + 5, 5);
        assertEquals("Lecture", title(player));
        // Choosing a video hides the strip, and the play mark moves to the third item.
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), marks(strip));

        click(player, R.id.controllerPlaylist);
        // (5, 5) falls in the first item, Party. A second passes with no up event, so the touch
        // becomes a long press.
        touch(strip, MotionEvent.ACTION_DOWN, 5, 5);
        advance(1);
        Intent menu = shadowOf(player).getNextStartedActivity();
        assertEquals(AppClass_Menu.class.getName(), menu.getComponent().getClassName());
        assertEquals("Party", ((Track) menu.getParcelableExtra(AppConstants.EXTRA_TRACK)).getName());
        // The menu receives the Track of the pressed item and a flag saying it was opened from the
        // player.
        assertTrue(menu.getBooleanExtra(AppConstants.EXTRA_IS_FROM_PLAYER, false));
    }

    @Test
    public void repeatLoopsTheVideoUntilItIsTurnedOff() throws Exception {
        AppClass_VidPlayer player = tap(home(), 1);
        click(player, R.id.controllerRepeat);
        ImageView repeat = player.findViewById(R.id.controllerRepeat);
        // The resource the drawable was made from shows that the repeat button switched to its on
        // image.
        assertEquals(R.drawable.app_menu_repeate_hover, shadowOf(repeat.getDrawable()).getCreatedFromResId());
        // The first test shows 30 seconds are enough to leave Party. With repeat on, Party is
        // still playing after 70.
        advance(70);
        assertEquals("Party", title(player));
        click(player, R.id.controllerRepeat);
        advance(30);
        assertEquals("Beach", title(player));
    }

    @Test
    public void stepsMoveTenSecondsAndPauseHoldsThePosition() throws Exception {
        AppClass_VidPlayer player = tap(home(), 1);
        // Each step is ten seconds: two forward steps from 00:00 give 00:20, and one rewind brings
        // 00:10.
        click(player, R.id.controllerFfwd);
        click(player, R.id.controllerFfwd);
        assertEquals("00:20", time(player));
        click(player, R.id.controllerRew);
        assertEquals("00:10", time(player));
        // The first press pauses, so five seconds pass with the time held at 00:10. The second
        // press resumes, and five more seconds give 00:15.
        click(player, R.id.controllerPlay);
        advance(5);
        assertEquals("00:10", time(player));
        click(player, R.id.controllerPlay);
        advance(5);
        assertEquals("00:15", time(player));
    }

    @Test
    public void theVolumeLevelIsKeptForTheNextStart() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        Activity home = home();
        AppClass_VidPlayer player = tap(home, 1);
        ((SeekBar) player.findViewById(R.id.controllerVolume)).setProgress(40);

        // The progress of 40 set on the first player must be kept, so a new player for row 2
        // starts at 40.
        player = tap(home, 2);
        assertEquals(40, ((SeekBar) player.findViewById(R.id.controllerVolume)).getProgress());
        // The newest shadow belongs to the second player; a progress of 40 shows up on it as a
        // left volume of 0.4.
        assertEquals(0.4f, players.get(players.size() - 1).getLeftVolume(), 0.001f);
    }

    @Test
    public void aMissingFileClosesThePlayerAndAnUnplayableOneSaysSo() throws Exception {
        Activity home = home();
        // path(0) is Beach, home row 2. Its file is deleted before the tap, so the player reports
        // it missing and closes.
        assertTrue(new File(path(0)).delete());
        AppClass_VidPlayer player = tap(home, 2);
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // path(1) is Lecture, home row 0. ShadowMediaPlayer throws this IOException when that
        // source is set, so the player shows a message with the title and stays open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path(1)), new IOException("broken"));
        player = tap(home, 0);
        assertEquals("Cannot play this video\nLecture", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
    }

    @Test
    public void settingsStopTheStepToTheNextVideoAndSendVideosToAnOutsideViewer() throws Exception {
        Activity home = home();
        // Drawer row 5 is Settings. drawer() builds the activity it starts, and toggle() then
        // works on that screen's preference list.
        Activity settings = drawer(home, 5);
        // With this turned off, Party is still playing after 30 seconds; otherwise play would have
        // moved on to Beach.
        toggle(settings, "switch_to_next_video");
        AppClass_VidPlayer player = tap(home, 1);
        advance(30);
        assertEquals("Party", title(player));

        toggle(settings, "main_video_viewer");
        AbsListView list = home.findViewById(R.id.grid);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Home row 1 is Party, which is ids.get(2).
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(ids.get(2))), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void eachPlayFromAListOrTheMenuShowsUpInLastWatched() throws Exception {
        Activity home = home();
        // Party is played by a tap; Beach is then played through the item menu of row 2.
        tap(home, 1);
        AbsListView list = home.findViewById(R.id.grid);
        list.getChildAt(2).findViewById(R.id.menuButton).performClick();
        // The menu is built from the intent the row's menu button started, so it gets the extras
        // that button sent.
        Activity menu = Robolectric.buildActivity(AppClass_Menu_Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.menuOpenVideo).performClick();
        AppClass_VidPlayer player = play(menu);
        assertEquals("Beach", title(player));
        click(player, R.id.controllerNext);
        // Next finishes the player here, so Lecture is never played in this test, which the Last
        // Watched check below depends on.
        assertTrue(player.isFinishing());

        // Drawer row 2 is Last Watched. It must list Party and Beach, both played, and not
        // Lecture.
        drawer(home, 2);
        View container = home.findViewById(R.id.container);
        // The wait covers a page that fills in after the drawer click returns.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(container).contains("Beach")
                && !TestVideos.visibleTexts(container).contains("Lecture"));
        assertTrue(TestVideos.visibleTexts(container).contains("Party"));
    }

    private Activity home() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the home screen reads the videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ids = TestVideos.addThree(app);
        Activity home = Robolectric.buildActivity(AppClass_Home.class).setup().get();
        // Waits for a title in the window so that grid rows exist before tap() picks one by index.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        return home;
    }

    /** Picks a drawer row; returns the screen it starts (Settings), or null when it shows a fragment. */
    @SuppressWarnings("unchecked")
    private Activity drawer(Activity home, int row) throws Exception {
        RecyclerView rows = home.findViewById(R.id.drawerList);
        // The view holder gives the row at that adapter position. Its click either starts an
        // activity or swaps a fragment.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestVideos.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // No started intent means the row put a fragment in place.
        if (next == null) return null;
        // The class is loaded by its component name, so any activity the row starts can be built
        // and set up.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void toggle(Activity settings, String key) {
        // Settings holds a framework PreferenceFragment in android.R.id.content, and its
        // preferences are the rows of the list inside it.
        ListView prefs = settings.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        for (int i = 0; i < prefs.getCount(); i++) {
            // Clicking the row whose key matches flips that preference. A key that is not found
            // changes nothing and raises no error.
            if (key.equals(((Preference) prefs.getItemAtPosition(i)).getKey())) prefs.performItemClick(null, i, i);
        }
    }

    private AppClass_VidPlayer tap(Activity home, int row) {
        AbsListView list = home.findViewById(R.id.grid);
        // The view and id come from the grid, so the item listener gets the same values as from a
        // real tap.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        return play(home);
    }

    /** Starts the player the activity asked for; the test stands in for the window making its surface. */
    private AppClass_VidPlayer play(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        playerScreen = Robolectric.buildActivity(AppClass_VidPlayer.class, intent).setup();
        AppClass_VidPlayer player = playerScreen.get();
        surface(player);
        return player;
    }

    private static void surface(AppClass_VidPlayer player) {
        // Calls surfaceCreated on every callback registered with the fake holder, as the window
        // would once a surface exists, so the player sees its surface as ready.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.<android.view.SurfaceView>findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        TestVideos.idle();
    }

    /** Brings up the controls unless they are up, then presses one. */
    private void click(AppClass_VidPlayer player, int id) {
        showControls(player);
        player.findViewById(id).performClick();
        TestVideos.idle();
    }

    private void showControls(AppClass_VidPlayer player) {
        // Whether the play button is shown tells whether the controls are up. The tap at (10, 10)
        // is sent only when they are hidden, since a tap while they are up would hide them.
        if (!player.findViewById(R.id.controllerPlay).isShown()) tapScreen(player, 10, 10);
    }

    private void tapScreen(AppClass_VidPlayer player, float x, float y) {
        touch(TestVideos.decor(player), MotionEvent.ACTION_DOWN, x, y);
        touch(TestVideos.decor(player), MotionEvent.ACTION_UP, x, y);
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time both take the current uptime, so a long press is timed from
        // this moment.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        TestVideos.idle();
    }

    private static void advance(int seconds) {
        // Idling the main looper this long runs every task due within that time; this is the only
        // way playback time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String title(AppClass_VidPlayer player) {
        return ((TextView) player.findViewById(R.id.controllerTitle)).getText().toString();
    }

    private String time(AppClass_VidPlayer player) {
        // The current time is read with the controls up, so the text is on screen.
        showControls(player);
        return ((TextView) player.findViewById(R.id.controllerCurrentTime)).getText().toString();
    }

    private static List<Integer> marks(AppLstVw_Horizontal strip) {
        List<Integer> marks = new ArrayList<>();
        // Each item's play icon visibility, in strip order; VISIBLE marks the video that is
        // playing.
        for (int i = 0; i < strip.getChildCount(); i++) marks.add(strip.getChildAt(i).findViewById(R.id.play).getVisibility());
        return marks;
    }

    /** The file of ids' video at index: 0 Beach, 1 Lecture, 2 Party. */
    private String path(int index) {
        // The media id appended to the video content URI gives the entry whose file path
        // TestVideos looks up.
        return TestVideos.path(app, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(ids.get(index))));
    }
}
