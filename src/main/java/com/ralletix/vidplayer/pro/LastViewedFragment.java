/*
 * Shows recently viewed videos in a list or grid. It reads track ids from the provider's last-view
 * table, newest first, and loads the matching MediaStore video rows through a CursorLoader.
 * setupList binds the adapter, starts a loader under a fresh id, and shows either an interstitial
 * ad or a no-connection alert. Tapping an item opens that video through the base class's
 * openVideo.
 */
package com.ralletix.vidplayer.pro;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

public class LastViewedFragment extends BaseCursorFragment2 {
    /**
     * This id is static, so it counts up across instances: each setupList takes the current value
     * and increments it, so every new view loads under an id this class has not used before.
     */
    protected static int listLoaderId = "AppClass_MainLstVw".hashCode();

    protected AbsListView gridView;

    public LastViewedFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutResId(), container, false);

        gridView = (AbsListView) rootView.findViewById(R.id.grid);

        setupList();

        return rootView;
    }

    protected void setupList() {
        String[] from = new String[] { MediaStore.Video.VideoColumns.TITLE };
        int[] to = new int[] { R.id.title };
        cursorAdapter = new VideoCursorAdapter(getActivity(), R.layout.app_design_row_vid, null, from, to);
        gridView.setAdapter(cursorAdapter); // set adapter

        // initialize loader
        getActivity().getLoaderManager().restartLoader(viewLoaderId = nextLoaderId(), null, this);

        // Without a connection, AdsManager shows an alert; with one, it shows an interstitial
        // whose callback does nothing.
        if (!AdsManager.isInternetOn(getContext())) {
            AdsManager.getInstance().alert(getContext());
        } else {
            AdsManager.getInstance().displayInterstitial(getContext(), new AdsManager.AdCallback() {
                @Override
                public void callbackCall() {

                }
            });
        }

        //ads end

        gridView.setOnItemClickListener(new AbsListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                openVideo(getActivity(), (Cursor) parent.getItemAtPosition(pos), pos, false);
            }
        });
    }

    protected int nextLoaderId() {
        return listLoaderId++;
    }


    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {
        // Builds a comma-separated list of track ids from the last-view table, newest first; for
        // example, ids 12 then 5 give "_id IN (12,5)". With no rows, the parentheses stay empty.
        StringBuilder trackIds = new StringBuilder();
        Cursor cursor = getActivity().getContentResolver().query(AppClass_MyProvider.LAST_VIEW_URI, null, null, null, "date_added DESC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                trackIds.append(cursor.getString(cursor.getColumnIndex("track_id")));
                if (!cursor.isLast()) {
                    trackIds.append(",");
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The id list only chooses which rows are returned. The sort order is null, so the rows
        // come back in MediaStore's own order.
        String selection = MediaStore.Video.Media._ID + " IN (" + trackIds.toString() + ")";
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);
    }

}
