/*
 * Lists every MediaStore video in one of eight orders, chosen by an index kept in the fragment
 * arguments and read when the loader is created.
 */
package com.ralletix.vidplayer.pro;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * All videos, in the sort order at the given position of R.array.entries_sort.
 */
public class SortedVideosFragment extends BaseCursorFragment2 {
    // One order per entry of R.array.entries_sort, in the same sequence.
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DATE_ADDED + " DESC",
            MediaStore.Video.Media.DATE_ADDED + " ASC",
            MediaStore.Video.Media.TITLE + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.TITLE + " COLLATE NOCASE DESC",
            MediaStore.Video.Media.DURATION + " DESC",
            MediaStore.Video.Media.DURATION + " ASC",
            MediaStore.Video.Media.SIZE + " DESC",
            MediaStore.Video.Media.SIZE + " ASC"};

    /**
     * position must be a valid index into SORT_ORDERS, 0 to 7; e.g. 2 sorts by title from A to Z,
     * ignoring case.
     */
    public static SortedVideosFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.EXTRA_POSITION, position);
        SortedVideosFragment fragment = new SortedVideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {
        // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException here, when the loader is
        // created.
        String order = SORT_ORDERS[getArguments().getInt(AppConstants.EXTRA_POSITION)];
        // A null projection returns every column, including those that BaseFragment.initMediaTrack
        // reads by name.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
    }
}
