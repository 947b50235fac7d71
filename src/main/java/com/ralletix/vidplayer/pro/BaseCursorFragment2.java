package com.ralletix.vidplayer.pro;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

/**
 * Loader-driven cursor list; subclasses build the loader and set cursorAdapter.
 */
public abstract class  BaseCursorFragment2 extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static and shared by every subclass, so they all use the same loader id.
     */
    protected static int loaderId = 3242234;
    protected SimpleCursorAdapter cursorAdapter;
    protected final String logTag = this.getClass().getSimpleName();
    protected Class<?> fragmentClass = getClass();
    protected AbsListView listView;
    protected boolean shouldReload = true;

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
