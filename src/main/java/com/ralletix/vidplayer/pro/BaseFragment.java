/*
 * Gives each screen helpers that swap fragments in the activity's container, in a child container
 * or in the fragment's own slot, and that start playback of a whole list. openVideo turns every
 * cursor row into a Track. Favorites-table rows go through PlaylistUtil and MediaStore rows
 * through initMediaTrack. It then hands the list and the tapped position to
 * GlobalPrefs.playVideos.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Support fragment that every screen extends: shows other fragments and plays videos from a list.
 */
public class BaseFragment extends Fragment {

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            // The replacement is not added to the back stack, so Back does not return to the
            // previous fragment.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    protected void openFragment(Fragment fragment) {
        showFragment(fragment);
    }

    protected void showChildFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.mainLayout, fragment).commit();
    }

    // Puts the fragment into the container this one is shown in.
    protected void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(getId(), fragment).commit();
    }

    /**
     * Plays the list's videos from the tapped row; favorites-table rows when isFavorite, MediaStore
     * rows otherwise.
     */
    public void openVideo(Activity activity, Cursor cursor, int position, boolean isFavorite) {
        ArrayList<Track> tracks = new ArrayList<>();
        // The whole cursor is read from its first row, whatever its current position, so position
        // indexes the built list exactly as it indexed the cursor rows.
        if (cursor.moveToFirst()) {
            do {
                tracks.add(isFavorite ? PlaylistUtil.initTrack(cursor) : initMediaTrack(cursor));
            } while (cursor.moveToNext());
        }
        GlobalPrefs.playVideos(activity, tracks, position, false);
    }

    private static Track initMediaTrack(Cursor cursor) {
        // MediaStore stores DURATION in milliseconds, so it is divided by 1000 before formatting;
        // DATE_ADDED is passed on in seconds.
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long publishedAt = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
        Track track = new Track();
        track.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
        track.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
        track.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
        track.setChannelId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
        track.setChannelTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
        track.setDuration(GlobalPrefs.secondsToString(duration / 1000));
        track.setPublishedAt(GlobalPrefs.convertDateToString(publishedAt));
        track.setType("ralletix");
        track.setVideo(true);
        return track;
    }
}
