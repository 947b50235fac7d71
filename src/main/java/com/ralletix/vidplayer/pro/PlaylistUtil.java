/*
 * Writes playlist and favorite data through the app's content provider and MediaStore. Playlists
 * are rows in PLAYLIST_URI, while FAVORITE_URI holds one row per track per playlist, linked only
 * by the playlist_name text. Operations that touch both tables or delete files run in a fixed
 * order and usually stop at the first step that changes nothing. Successful favorite adds and
 * removals also update the in-memory favorite map on AppClass_My and broadcast
 * ACTION_UPDATE_MAIN_FAVORITE so screens can refresh.
 */
package com.ralletix.vidplayer.pro;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class PlaylistUtil
{
    /**
     * Returns false for a null or empty path, a file that does not exist, or a delete the file
     * system refuses.
     */
    private static boolean deleteFile(String path)
    {
        if (!TextUtils.isEmpty(path))
        {
            File file = new File(path);
            if (file.exists())
            {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Removes a video in three steps, each only if the one before succeeded: the file on disk, its
     * MediaStore row, then its favorite rows. The result reflects the first two steps only, so it
     * is true even when the track had no favorites.
     */
    public static boolean removeMedia(Context mContext, String id, String path)
    {
        boolean result = false;
        // The id is appended to the content URI and also matched through the _ID selection.
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        result = deleteFile(path);
        if (result)
        {
            int delete = mContext.getContentResolver().delete(uri, MediaStore.MediaColumns._ID + "=?", new String[]{id});
            result = delete > 0;
            if (result)
            {
                removeFavorite(mContext, id);
            }
        }
        return result;
    }

    /**
     * Sets playlist_name on every favorite row carrying the track's id, so a track held in several
     * playlists has all of them moved. Any exception from the provider gives false.
     */
    public static boolean moveToPlaylist(Context mContext, Track track, String playlist)
    {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlist);
        String selection = "track_id = ?";
        String[] selectionArgs = {track.getId()};
        try
        {
            int update = resolver.update(AppClass_MyProvider.FAVORITE_URI, values, selection, selectionArgs);
            return update > 0;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * A null insert URI or any exception gives false; the existing comment in renamePlaylist notes
     * that playlist_name is UNIQUE, so a duplicate name ends here as false.
     */
    public static boolean createPlaylist(Context mContext, String playlistName)
    {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues(1);
        values.put("playlist_name", playlistName);
        try
        {
            Uri uri = resolver.insert(AppClass_MyProvider.PLAYLIST_URI, values);
            return uri != null;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Copies the track's fields into a new favorite row under the given playlist. Only a
     * successful insert updates the in-memory favorite map and sends the refresh broadcast;
     * exceptions are printed and give false.
     */
    public static boolean addToPlaylist(Context context, Track track, String playlist)
    {
        boolean result = false;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlist);
        values.put("track_id", track.getId());
        values.put("track_name", track.getName());
        values.put("stream", track.getPath());
        values.put("artwork", track.getThumbnailURL());
        values.put("channel_id", track.getChannelId());
        values.put("channel_title", track.getChannelTitle());
        values.put("type", track.getType());
        values.put("publishedAt", track.getPublishedAt());
        values.put("track_duration", track.getDuration());
        try
        {
            Uri uri = resolver.insert(AppClass_MyProvider.FAVORITE_URI, values);
            result = uri != null;
            if (result)
            {
                AppClass_My.getInstance().addToFavoriteMap(track);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores only the track id; any other columns of the last-view row are left to the provider.
     */
    public static boolean addToLastView(Context mContext, Track track)
    {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        try
        {
            Uri uri = resolver.insert(AppClass_MyProvider.LAST_VIEW_URI, values);
            return uri != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the playlist row, then its favorite rows. The result is true only when both deletes
     * removed something, so a playlist with no tracks returns false even though its playlist row
     * is gone.
     */
    public static boolean deletePlaylist(Context context, String playlist)
    {
        if (TextUtils.isEmpty(playlist))
        {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        String mWhere = "playlist_name = ?";
        String[] mWhereArgs = {playlist};
        boolean result = false;
        int delete = resolver.delete(AppClass_MyProvider.PLAYLIST_URI, mWhere, mWhereArgs);
        result = delete > 0;
        if (result)
        {
            delete = resolver.delete(AppClass_MyProvider.FAVORITE_URI, mWhere, mWhereArgs);
            result = delete > 0;
        }
        return result;
    }

    /**
     * Renames in the playlist table first, then in the favorites table with the same values and
     * selection. A playlist with no tracks returns false after its playlist row has already been
     * renamed; the second update is outside the try block, so its exceptions reach the caller.
     */
    public static boolean renamePlaylist(Context context, String oldName, String newName)
    {
        boolean result = false;
        if (newName == null || newName.length() <= 0)
            return false;
        Uri uri = AppClass_MyProvider.PLAYLIST_URI;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(1);
        values.put("playlist_name", newName);
        String mWhere = "playlist_name = ?";
        String[] mWhereArgs = {oldName};
        int update;
        try
        {
            update = resolver.update(uri, values, mWhere, mWhereArgs);
        }
        catch (Exception e)
        {
            // A name another playlist has breaks the UNIQUE playlist_name column
            return false;
        }
        result = update > 0;
        if (result)
        {
            uri = AppClass_MyProvider.FAVORITE_URI;
            update = resolver.update(uri, values, mWhere, mWhereArgs);
            result = update > 0;
        }
        return result;
    }

    /**
     * With an empty or null playlist the selection matches the track in every playlist; with a
     * name it matches only that playlist's row.
     */
    public static boolean removeFavorite(Context context, Track track, String playlist)
    {
        boolean result = false;
        try
        {
            Log.i("removeFavorite", track.getId());
            String mWhere = "track_id = ?";
            String[] mWhereArgs = {track.getId()};
            if (!TextUtils.isEmpty(playlist))
            {
                mWhere += " AND playlist_name = ?";
                mWhereArgs = new String[]{track.getId(), playlist};
            }
            ContentResolver resolver = context.getContentResolver();
            int delete = resolver.delete(AppClass_MyProvider.FAVORITE_URI, mWhere, mWhereArgs);
            result = delete > 0;
            if (result)
            {
                // The in-memory map and the listeners are updated only when at least one row was
                // deleted.
                AppClass_My.getInstance().removeFromFavoriteMap(track);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the id from every playlist, as used by removeMedia once the video itself is gone.
     */
    public static boolean removeFavorite(Context context, String id)
    {
        boolean result = false;
        try
        {
            Log.i("removeFavorite", id + "");
            String mWhere = "track_id = ?";
            String[] mWhereArgs = {id + ""};

            ContentResolver resolver = context.getContentResolver();
            int delete = resolver.delete(AppClass_MyProvider.FAVORITE_URI, mWhere, mWhereArgs);
            result = delete > 0;
            if (result)
            {
                AppClass_My.getInstance().removeFromFavoriteMap(id);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Renames the track's favorite rows, and also the MediaStore title of the video whose _ID
     * equals the track id. The result comes from the favorites update alone; the MediaStore
     * update's count is ignored. An empty or null new name returns false without touching either
     * table.
     */
    public static boolean renameFavorite(Context context, Track track, String playlist, String newName)
    {
        Log.i("editFavorite", track.getId());
        boolean result = false;
        try
        {
            if (!TextUtils.isEmpty(newName))
            {
                ContentResolver resolver = context.getContentResolver();
                String mWhere = "track_id = ?";
                String[] mWhereArgs = {track.getId()};
                ContentValues values = new ContentValues();
                values.put("track_name", newName);
                int update = resolver.update(AppClass_MyProvider.FAVORITE_URI, values, mWhere, mWhereArgs);
                if (update > 0)
                {
                    context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
                }
                ContentValues value_media = new ContentValues();
                value_media.put(MediaStore.Video.VideoColumns.TITLE, newName);
                resolver.update(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, track.getId()), value_media, MediaStore.Video.Media._ID + " = ?", mWhereArgs);
                return update > 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads one favorite row into a Track, so the cursor must already sit on a row and expose all
     * nine columns named here. The track is always marked as video.
     */
    public static Track initTrack(Cursor cursor)
    {
        Track track = new Track();
        String published = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String id = cursor.getString(cursor.getColumnIndex("track_id"));
        String name = cursor.getString(cursor.getColumnIndex("track_name"));
        String path = cursor.getString(cursor.getColumnIndex("stream"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String artwork = cursor.getString(cursor.getColumnIndex("artwork"));

        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
        String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));

        track.setId(id);
        track.setVideo(true);
        track.setDuration(duration);
        track.setPath(path);
        track.setType(type);
        track.setThumbnailURL(artwork);
        track.setTitle(name);
        track.setChannelId(channelId);
        track.setChannelTitle(channelTitle);
        track.setPublishedAt(published);
        return track;
    }

    // Stores the list order of the given ids as position values in the favorites table
    public static void setNewPosition(Context context, LinkedList<String> queue, String playlist)
    {
        // Each id is matched against the favorite row's _id column, not track_id. For playlist
        // null and queue ["12", "7"], row 12 gets position "0" and row 7 gets "1", all applied in
        // one batch.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++)
        {
            String strId = queue.get(i);
            String positionColumn = "position";
            if (!TextUtils.isEmpty(playlist))
            {
                // The "---ralletix---" tab writes position_video, any other named tab
                // position_playlist, and no name writes position.
                positionColumn = playlist.equals("---ralletix---") ? "position_video" : "position_playlist";
            }
            ops.add(ContentProviderOperation.newUpdate(AppClass_MyProvider.FAVORITE_URI).withValue(positionColumn, String.valueOf(i))
                    .withSelection("_id = ?", new String[]{strId}).build());
        }
        try
        {
            ContentResolver resolver = context.getContentResolver();
            // The authority string has to match the provider that serves FAVORITE_URI, or the
            // batch fails. Failures are only printed and nothing is returned.
            ContentProviderResult[] mRes = resolver.applyBatch("com.ralletix.vidplayer.pro.authorities_my_provider", ops);
            for (ContentProviderResult result : mRes)
            {
                Log.i("setNewPosition()", result.count + "");
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike deletePlaylist, the result depends only on the playlist row. Favorite rows are then
     * deleted whatever their count, so a playlist with no tracks still returns true.
     */
    public static boolean removePlaylist(Context context, String playlist)
    {
        if (TextUtils.isEmpty(playlist))
        {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        String mWhere = "playlist_name = ? ";
        String[] mWhereArgs = {playlist};
        boolean result = false;
        int delete = resolver.delete(AppClass_MyProvider.PLAYLIST_URI, mWhere, mWhereArgs);
        result = delete > 0;
        if (result)
        {
            resolver.delete(AppClass_MyProvider.FAVORITE_URI, mWhere, mWhereArgs);
        }
        return result;
    }

    /**
     * Deletes the playlist row but keeps its tracks, setting their playlist_name to the empty
     * string. That update runs even when no playlist row matched, and the result comes from the
     * delete alone.
     */
    public static boolean removePlaylistWithoutElements(Context context, String playlist)
    {
        boolean result = false;

        if (TextUtils.isEmpty(playlist))
        {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        String mWhere = "playlist_name = ? ";
        String[] mWhereArgs = {playlist};
        int delete = resolver.delete(AppClass_MyProvider.PLAYLIST_URI, mWhere, mWhereArgs);
        result = delete > 0;

        ContentValues values = new ContentValues();
        values.put("playlist_name", "");
        resolver.update(AppClass_MyProvider.FAVORITE_URI, values, mWhere, mWhereArgs);
        return result;
    }
}
