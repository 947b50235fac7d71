package com.ralletix.vidplayer.pro;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loaders over MediaStore's videos.
 */
public class VideoLoaders {

    /**
     * The folder names (bucket display names) that hold videos.
     */
    public static Loader<HashSet<String>> initVideosAlbums(Context context) {
        // The result is cached so that later starts of the loader skip the query.
        return new AsyncTaskLoader<HashSet<String>>(context) {
            private HashSet<String> loaded;

            // Loads on the first start only; callers that want fresh folders call forceLoad, so a
            // restarted activity hands no second result to a callback whose fragment has gone.
            @Override
            protected void onStartLoading() {
                if (loaded == null) forceLoad();
            }

            @Override
            public void deliverResult(HashSet<String> data) {
                // Kept so that onStartLoading can tell whether a load has already finished.
                loaded = data;
                super.deliverResult(data);
            }

            @Override
            public HashSet<String> loadInBackground() {
                HashSet<String> folders = new HashSet<>();
                // Only the bucket name column is read. A null cursor gives an empty set.
                Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Videos without a bucket name are skipped, and the set keeps one entry
                        // per folder however many videos it holds.
                        if (cursor.getString(0) != null) folders.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                return folders;
            }
        };
    }
}
