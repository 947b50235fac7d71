/*
 * Loads the videos whose title contains the query through a MediaStore cursor loader; the query is
 * kept in the fragment arguments, where createLoader reads it.
 */
package com.ralletix.vidplayer.pro;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The videos whose title contains the query.
 */
public class SearchResultFragment extends BaseCursorFragment2 {

    public static SearchResultFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(AppConstants.EXTRA_QUERY, query);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {
        // The query is a bound argument wrapped in %, so it matches anywhere in the title; a % or
        // _ typed by the user still acts as a LIKE wildcard.
        String[] selectionArgs = {"%" + getArguments().getString(AppConstants.EXTRA_QUERY) + "%"};
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.TITLE + " LIKE ?", selectionArgs, null);
    }
}
