/*
 * Drives the launch screen, AppClass_Splash, through Robolectric. Each test builds it from the
 * package's launch intent, answers the dialogs it shows in turn (terms first, then any update or
 * what's-new dialog), and checks the screens, toasts, logs and permission requests that follow.
 * Back presses, the exit dialog's rating faces and buttons, the storage permission outcomes and
 * the setup service that reloads favourites each get a test. Dialogs and started activities are
 * read from Robolectric's shadows, so nothing is really shown or launched.
 */
package com.ralletix.vidplayer.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Order matters: the request is compared element by element, and the grant arrays passed back
     * pair with these entries by index.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Robolectric's application for the running test; preferences, granted permissions and started
     * services are set or read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the splash the way the launcher would, with the package's launch intent. setup() runs
     * it up to resumed and visible, then idling the main looper makes sure work posted during
     * start-up has run before the caller looks.
     */
    private AppClass_Splash launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppClass_Splash splash = Robolectric.buildActivity(AppClass_Splash.class, intent).setup().get();
        TestVideos.idle();
        return splash;
    }

    /**
     * Presses an AlertDialog button by its DialogInterface constant and lets the click's posted
     * work run; a dialog that is not an AlertDialog fails with ClassCastException.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        TestVideos.idle();
    }

    @Test
    public void splashJob() {
        AppClass_Splash splash = launch();
        // The terms dialog is the latest one after launch. Its positive button dismisses it, and
        // its negative button finishes the splash, as the next test shows.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Terms of Service", shadowOf(privacy).getTitle().toString());
        click(privacy, DialogInterface.BUTTON_POSITIVE);
        assertFalse(privacy.isShowing());
        // The ads' failed start opens no screen of the app: only Start leads on
        for (Intent asked; (asked = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(asked.getComponent());
        }

        // The Start button leads to the home screen; the started intent is only recorded, not run.
        splash.findViewById(R.id.btn_started).performClick();
        assertEquals(AppClass_Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The first back press only warns with a toast. A second press with no clock time passed
        // opens the exit dialog.
        splash.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        splash.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ViewGroup faces = exit.findViewById(R.id.smile_rating);
        // Cleared so that the list below holds only what these five clicks log under the Dialog
        // tag.
        ShadowLog.clear();
        // The faces are clicked from the first child to the fifth, and the log must name them from
        // Terrible to Great in that order.
        for (int i = 0; i < 5; i++) faces.getChildAt(i).performClick();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dialog")) logged.add(item.msg);
        assertEquals(List.of("Terrible", "Bad", "Okay", "Good", "Great"), logged);
        exit.dismiss();

        // The storage request made during launch is still the last one. Answering it with both
        // denied gives the denied toast and then the what's-new dialog, whose positive button
        // finishes the splash.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot access Write External Storage.", ShadowToast.getTextOfLatestToast());
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        assertEquals("What's new ", shadowOf((AlertDialog) whatsNew).getTitle().toString());
        click(whatsNew, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingPrivacyClosesSplash() {
        AppClass_Splash splash = launch();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void inactiveAppOnlyOffersUpdate() {
        // commit() writes synchronously, so both values are in place before launch. An inactive
        // app then shows only a non-cancelable update dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("APP_IS_ACTIVE", "0").putString("APP_NEW_PACKAGE", "com.example.newer").commit();
        AppClass_Splash splash = launch();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(update).isCancelable());
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.newer", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionRules() {
        // One granted storage permission is enough: nothing is asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppClass_Splash splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Kept so the test can show that a granted result opens no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();

        // With both granted there is only the granted toast; the latest dialog is still the one
        // from launch.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can access Write External Storage.", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());

        // Only both granted count as granted.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot access Write External Storage.", ShadowToast.getTextOfLatestToast());
        // A single denial gives the same what's-new dialog as two denials.
        assertEquals("What's new ", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void backWindowAndExitDialogButtons() {
        AppClass_Splash splash = launch();
        // Accepts the terms, so any later dialog comes from back presses alone.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog before = ShadowDialog.getLatestDialog();
        splash.onBackPressed();
        // Moves the clock 2000 ms past the first press. The next press then opens no dialog, so it
        // counts as a new first press: the window has closed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        splash.onBackPressed();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Coming right after the press before it, this press falls inside the window and opens the
        // exit dialog.
        splash.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Yes opens the store page of this package, closes the dialog and leaves the splash
        // running.
        exit.findViewById(R.id.txtYes).performClick();
        Intent rate = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ralletix.vidplayer.pro", rate.getDataString());
        assertFalse(exit.isShowing());
        assertFalse(splash.isFinishing());

        // Here one press opens the exit dialog again, with no clock time passed since the earlier
        // presses; its Exit button finishes the splash.
        splash.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtExit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void setupServiceReloadsFavourites() {
        // Track 42 is a favourite only in the provider, and 7 only in the in-memory map. After the
        // service runs, the map matches the provider, so 42 is in and 7 is gone.
        ContentValues row = new ContentValues();
        row.put("track_id", "42");
        row.put("type", "video");
        app.getContentResolver().insert(AppClass_MyProvider.FAVORITE_URI, row);
        AppClass_My my = AppClass_My.getInstance();
        my.addToFavoriteMap("7", "video");

        launch();
        // Launch asks for AppServices_Setup, but Robolectric only records the intent. The service
        // is therefore built and started by hand with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppServices_Setup.class.getName(), started.getComponent().getClassName());
        AppServices_Setup service = Robolectric.buildService(AppServices_Setup.class, started).create().startCommand(0, 1).get();
        assertTrue(my.isFavorite("42"));
        assertFalse(my.isFavorite("7"));
        // After that one command the service has stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
