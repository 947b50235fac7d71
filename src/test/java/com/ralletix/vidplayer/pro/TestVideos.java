/*
 * Fills the test media store with videos backed by real files, and provides the looper, view-text
 * and picture helpers that the list tests use. add() inserts a row, sets its date added, writes a
 * file of the given size at the path the provider chose, and registers the video's duration with
 * the shadow MediaPlayer. addThree() builds the fixed three-video set the list tests rely on.
 * waitFor() and idle() drive the main looper, and visibleTexts() walks the view tree for the texts
 * a user would see.
 */
package com.ralletix.vidplayer.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test data and helpers: videos in the host's media provider with files that exist.
 */
final class TestVideos {

    /**
     * Adds a MediaStore row under folder/ (the host's provider picks the file path), writes a file
     * of the given size there and tells the host's MediaPlayer its duration; returns the row's id.
     */
    static String add(Context context, String folder, String title, int durationMs, long dateAdded, int size) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, title + ".mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, size);
        // Equal for videos in the same folder, so rows group by bucket just as they do by
        // RELATIVE_PATH.
        values.put(MediaStore.Video.Media.BUCKET_ID, folder.hashCode());
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ContentValues date = new ContentValues();
        date.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        context.getContentResolver().update(uri, date, null, null);
        // The file is written where the provider's DATA column points, so the listed path exists
        // and its length equals SIZE. mkdirs() creates the folder the first time it is used.
        File file = new File(path(context, uri));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Keyed by the file's absolute path, so a MediaPlayer given that path reports durationMs
        // as its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The row's id is the last segment of the content URI that the insert returned.
        return uri.getLastPathSegment();
    }

    static String path(Context context, Uri uri) {
        // Reads the DATA column of the one row at uri. If the result is empty, getString fails;
        // the cursor is closed either way.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** Three videos: Beach and Party in DCIM, Lecture in Movies. */
    static List<String> addThree(Context context) throws Exception {
        List<String> ids = new ArrayList<>();
        // Sizes of 300, 100 and 200 bytes and dates rising from Beach to Party to Lecture give the
        // sort tests distinct orders. For example, smallest size first gives Lecture, Party,
        // Beach, and shortest duration first gives Party, Beach, Lecture.
        ids.add(add(context, "DCIM", "Beach", 90000, 1700000000, 300));
        ids.add(add(context, "Movies", "Lecture", 3600000, 1700172800, 100));
        ids.add(add(context, "DCIM", "Party", 30000, 1700086400, 200));
        return ids;
    }

    /** Runs the main looper until the condition holds, letting background loaders finish. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after at most 200 rounds with 20 ms sleeps, about four seconds in all. The
        // sleep lets background threads finish, and each idle runs what they posted to the main
        // looper, so the condition is checked after that work.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Runs every task queued on the main looper that is due now; delayed tasks wait for the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView under root, in layout order. */
    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Visiting children in index order gives depth-first layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the view into target/name.png. */
    static void savePng(View root, String name) throws Exception {
        // Bitmap.createBitmap rejects a zero size, so a view that has not been laid out still gets
        // a 1 by 1 picture. The target directory must already exist.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static View decor(Activity activity) {
        // The window's root view, so searches cover the whole screen and not just the content
        // view.
        return activity.getWindow().getDecorView();
    }

    private TestVideos() {
    }
}
