/*
 * Rebuilds the favorite map on AppClass_My from the favorites table each time the service is
 * started, then stops itself.
 */
package com.ralletix.vidplayer.pro;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

/**
 * Startup service: reloads the in-memory favorite map from the favorites table, then stops itself.
 */
public class AppServices_Setup extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppClass_My app = AppClass_My.getInstance();
        Cursor cursor = getContentResolver().query(AppClass_MyProvider.FAVORITE_URI,
                new String[]{"track_id", "type"}, null, null, null);
        // Clearing first drops any entry whose row has left the table; if the cursor is null, the
        // map is left empty.
        app.clearFavoriteMap();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                app.addToFavoriteMap(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        stopSelf(startId);
        // Not sticky, so a killed service is not restarted just to repeat the load.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
