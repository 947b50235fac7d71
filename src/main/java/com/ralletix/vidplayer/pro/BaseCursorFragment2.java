package com.ralletix.vidplayer.pro;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

/**
 * Loader-driven cursor list; subclasses build the loader and set cursorAdapter.
 */
public abstract class  BaseCursorFragment2 extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static and shared by every subclass; each view that onCreateView here builds takes the next
     * id from it.
     */
    protected static int loaderId = 3242234;
    protected SimpleCursorAdapter cursorAdapter;
    protected final String logTag = this.getClass().getSimpleName();
    protected Class<?> fragmentClass = getClass();
    protected AbsListView listView;
    protected boolean shouldReload = true;
    /** The current view's loader, which onDestroyView ends; a subclass that starts its own sets it. */
    protected int viewLoaderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        listView = (AbsListView) rootView.findViewById(R.id.grid);
        cursorAdapter = new VideoCursorAdapter(getActivity(), R.layout.app_design_row_vid, null,
                new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(getActivity(), (Cursor) parent.getItemAtPosition(position), position, false);
            }
        });
        // A fresh id for each view, so no fragment is handed a loader of another one.
        viewLoaderId = loaderId++;
        getActivity().getLoaderManager().restartLoader(viewLoaderId, null, this);
        return rootView;
    }

    // A grid, in this view or a subclass's own, gets the column count that the layout setting says
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.findViewById(R.id.grid) instanceof GridView) {
            ((GridView) view.findViewById(R.id.grid)).setNumColumns(BaseActivity.layoutSetting + 1);
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().getLoaderManager().destroyLoader(viewLoaderId);
        super.onDestroyView();
    }

    /**
     * A list, or a grid of 2, 3 or 4 columns as the layout setting says.
     */
    protected int getLayoutResId() {
        return BaseActivity.layoutSetting == 0 ? R.layout.app_design_frag_video_list : R.layout.app_design_frag_video_grid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Null results are ignored, so the adapter keeps its previous cursor.
        if (cursorAdapter != null && data != null) {
            cursorAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor when the loader resets so the adapter stops using it.
        if (cursorAdapter != null) {
            cursorAdapter.swapCursor(null);
        }
    }
    protected abstract Loader<Cursor> createLoader(int id, Bundle args);


} // class BaseCursorFragment2
