/*
 * Stores and reads ints in the default shared preferences, and formats durations, dates, bold
 * labels and file sizes for display. playVideos is the path that starts playback. It records the
 * chosen track as last viewed. Depending on BaseActivity.isBuiltInVideoViewer, it then launches
 * AppClass_VidPlayer with the whole list or sends ACTION_VIEW for that one video's MediaStore URI.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Stored ints, the text formats the lists and menus show, and the start of playback.
 */
public class GlobalPrefs {

    public static void putGlobalPrefInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value, so a following getGlobalPrefInt sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getGlobalPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    // Spinner positions are kept with the other stored ints.
    public static void putPrefInt(Context context, String key, int value) {
        putGlobalPrefInt(context, key, value);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getGlobalPrefInt(context, key, defaultValue);
    }

    /**
     * 75 gives "01:15", 3725 gives "1:02:05".
     */
    public static String secondsToString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits Western whatever the device locale; hours are not padded,
            // minutes and seconds are padded to two digits.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * MediaStore's date_added is in seconds since the epoch.
     */
    public static String convertDateToString(long seconds) {
        // The seconds are scaled to milliseconds for Date; the month abbreviation follows the
        // device language.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static String getBoldString(Context context, int resId) {
        // The result is HTML markup, so the caller must render it as HTML for the bold to show.
        return "<b>" + context.getString(resId) + "</b>";
    }

    /**
     * 512 gives "512 B", 1536 gives "1.5 KB", 5242880 gives "5.0 MB".
     */
    public static String getFileSizeString(long bytes) {
        // Whole bytes are shown below 1024; above that, the value is divided by 1024 until it is
        // under 1024 or reaches TB, e.g. 1572864 gives 1536 KB and then "1.5 MB", while very large
        // sizes stay in TB.
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        // True when at least one installed activity can handle the intent, so callers can check
        // this before calling startActivity.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the launch activity
        // starts with a fresh back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void playVideo(Activity activity, Track track, boolean fromLastView) {
        ArrayList<Track> tracks = new ArrayList<>();
        tracks.add(track);
        // A single track is played as a one-item list at position 0.
        playVideos(activity, tracks, 0, fromLastView);
    }

    /**
     * Records the chosen track as last viewed, then plays the list in the built-in player from
     * that position, or asks another app to view the chosen video.
     */
    static void playVideos(Activity activity, ArrayList<Track> tracks, int position, boolean fromLastView) {
        Track track = tracks.get(position);
        // Recorded before either viewer is launched.
        PlaylistUtil.addToLastView(activity, track);
        if (BaseActivity.isBuiltInVideoViewer) {
            activity.startActivity(new Intent(activity, AppClass_VidPlayer.class)
                    .putParcelableArrayListExtra(AppConstants.EXTRA_VIDEOS, tracks)
                    .putExtra(AppConstants.EXTRA_POSITION, position)
                    .putExtra(AppConstants.EXTRA_FROM_LAST_VIEW, fromLastView));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The external viewer receives only this track; its id must parse as a numeric
            // MediaStore id, and the read grant lets the other app open the content URI.
            intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    Long.parseLong(track.getId())), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }
}
