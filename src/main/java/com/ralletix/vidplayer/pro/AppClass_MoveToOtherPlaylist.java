/*
 * Lets the user pick a playlist to move one track into, and reports the outcome to the caller
 * through setResult. onCreate finishes at once when no track is given, then setupList binds a
 * cursor adapter and starts a loader that queries the provider's playlist URI. Tapping a row reads
 * its playlist_name and runs PlaylistUtil.moveToPlaylist on a worker thread. The handler brings
 * the result back to the UI thread, which sets RESULT_OK or RESULT_CANCELED and finishes. The
 * new-playlist button starts AppClass_MakePlaylist, and a successful reply creates the playlist in
 * the background and restarts the loader so the list refreshes.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class AppClass_MoveToOtherPlaylist extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Created while the activity is being built, so it posts to the main thread. Worker threads
     * use it to show toasts, set the result and finish.
     */
    private Handler handler = new Handler();
    private ListView playlistList;
    private ImageView newPlaylistButton;
    private LinearLayout promptLayout;
    protected PlaylistCursorAdapter playlistAdapter;
    private Track track;
    private String trackType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        track = intent.getParcelableExtra("EXTRA_TRACK");
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller's check
        // for RESULT_OK does nothing.
        if (track == null) {
            finish();
            return;
        }

        trackType = track.getType();

        setContentView(R.layout.app_design_move_to_other_playlist);
        playlistList = (ListView) findViewById(R.id.grid);
        promptLayout = (LinearLayout) findViewById(R.id.promptSec);

        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        newPlaylistButton = (ImageView) findViewById(R.id.newButton);
        newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AppClass_MoveToOtherPlaylist.this, AppClass_MakePlaylist.class);
                // Request code 3340 is matched again in onActivityResult.
                startActivityForResult(intent, 3340);
            }
        });

        setupList();
    }

    private void setupList() {
        // Maps the playlist_name column to R.id.title in each row. The adapter has no cursor until
        // the loader delivers one.
        String[] PlaylistsColumns = new String[]{"playlist_name",};
        int[] viewsRes = new int[]{R.id.title};
        playlistAdapter = new PlaylistCursorAdapter(this, R.layout.app_design_row_add_to_playlist, null, PlaylistsColumns, viewsRes, 0);
        playlistList.setAdapter(playlistAdapter);
        playlistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item for a cursor adapter is the cursor itself, already moved to the tapped
                // row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    moveTrackToPlaylist(playlistName);
                }
            }
        });
        // Loader id 12345 is used again by restartLoader after a playlist is created, which
        // queries the list again.
        getLoaderManager().initLoader(12345, null, this);
    }

    private void moveTrackToPlaylist(final String playlistName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The move runs off the main thread. Only its boolean result is passed back
                // through the handler.
                final boolean moveToPlaylist = PlaylistUtil.moveToPlaylist(getApplicationContext(), track, playlistName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success shows the toast and sets RESULT_OK, and failure sets
                        // RESULT_CANCELED. The activity finishes in both cases, so one tap ends
                        // the picker.
                        if (moveToPlaylist) {
                            Toast.makeText(AppClass_MoveToOtherPlaylist.this, track.getName() + " " + getResources().getString(R.string.moved_to_playlist) + " " + playlistName, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = AppClass_MyProvider.PLAYLIST_URI;
        // No projection, selection or sort order is given, so every column and row comes back in
        // the provider's default order.
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (playlistAdapter != null) {
            // A null cursor is ignored, and the adapter keeps whatever it already shows.
            if (data != null) {
                playlistAdapter.swapCursor(data);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (playlistAdapter != null) {
            // Detaches the cursor the loader is about to drop. swapCursor does not close the old
            // cursor, because the loader owns it.
            playlistAdapter.swapCursor(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful replies are handled. The new title comes from EXTRA_ALBUM_TITLE, and the
        // playlist is created on a worker thread.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3340) {
                final String title = data.getStringExtra("EXTRA_ALBUM_TITLE");
                final Activity activity = this;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean created = PlaylistUtil.createPlaylist(activity.getApplicationContext(), title);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // After a successful create, the loader is restarted so the new
                                // playlist appears in the list. A failure shows a long toast and
                                // leaves the list as it was.
                                if (created) {
                                    getLoaderManager().restartLoader(12345, null, AppClass_MoveToOtherPlaylist.this);
                                } else {
                                    Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                moveTrackToPlaylist("");
                break;
        }
    }

    /**
     * Row binding is left to SimpleCursorAdapter, which writes each row's playlist_name into its
     * title view.
     */
    protected class PlaylistCursorAdapter extends SimpleCursorAdapter {

        public PlaylistCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
                                     int flags) {
            super(context, layout, c, from, to, flags);
            LayoutInflater.from(context).inflate(layout, null);
        }

        @Override
        public void bindView(View row, Context context, Cursor cursor) {
            super.bindView(row, context, cursor);
            TextView title = (TextView) row.findViewById(R.id.title);
        }
    }
}
