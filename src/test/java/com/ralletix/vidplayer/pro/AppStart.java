/*
 * Runs the app from its launcher intent under Robolectric on videos it adds to the media provider.
 * It accepts the privacy dialog, presses the start button, and waits for the home screen to list a
 * video. At each step it prints the visible texts and saves a picture of the screen. start builds
 * each activity from the intent the previous screen started, and show prints and saves one screen.
 */
package com.ralletix.vidplayer.pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app from its launcher under Robolectric, the Android host here, on videos
 * it puts into the host's media provider, and prints and saves what each screen shows.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the app's storage permission checks pass and it
        // can read the added videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestVideos.addThree(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        show("start-privacy", privacy.getWindow().getDecorView());
        // Accepting the dialog lets the splash carry on; idle then runs the work it posted.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestVideos.idle();
        show("start-splash", TestVideos.decor(splash));

        splash.findViewById(R.id.btn_started).performClick();
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        // Waits until home shows the text Beach, so the saved picture holds the loaded list and
        // not an empty screen.
        TestVideos.waitFor(() -> TestVideos.visibleTexts(TestVideos.decor(home)).contains("Beach"));
        show("start-home", TestVideos.decor(home));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Resolves the class named by the intent's component, since both the launcher intent and
        // started intents carry a class name, not a class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume so its views are laid out.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestVideos.idle();
        return activity;
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name + ": " + String.join(" | ", TestVideos.visibleTexts(root)));
        TestVideos.savePng(root, name);
    }
}
