/*
 * Lets the user choose a playlist for the track passed in the launching intent. Playlist names
 * come from the provider's playlist table through a cursor loader. Tapping a row passes that row's
 * playlist_name to addTrackToPlaylist. It runs PlaylistUtil.addToPlaylist on a worker thread, then
 * posts back through the shared handler to show a toast, set the result and finish. The new button
 * opens AppClass_MakePlaylist for a result. A returned title is passed to
 * PlaylistUtil.createPlaylist on another thread, and on success loader 12345 is restarted so the
 * new playlist shows up.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class AppClass_MoveToPlaylist extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private ListView listView;
    protected PlaylistCursorAdapter adapter;
    /**
     * Read once from the intent and then used by the worker thread and the toast texts.
     */
    private Track track;
    private ImageView newButton;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * worker threads run where toasts, loader restarts and finish are allowed.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.track = getIntent().getParcelableExtra("EXTRA_TRACK");
        if (this.track == null) finish();
        setContentView(R.layout.app_design_move_to_playlist);
        listView = (ListView) findViewById(R.id.grid);
        newButton = (ImageView) findViewById(R.id.newButton);
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AppClass_MoveToPlaylist.this, AppClass_MakePlaylist.class);
                // The request code 3340 is matched in onActivityResult to recognise the reply from
                // the playlist-creation screen.
                startActivityForResult(intent, 3340);
            }
        });
        Button buttonCancel = (Button) findViewById(R.id.cancel);
        Button buttonOk = (Button) findViewById(R.id.ok);
        buttonCancel.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        setupList();
    }

    private void setupList() {
        String[] from = new String[]{"playlist_name"};    // Fields from the database (projection)
        int[] to = new int[]{R.id.title};  // Fields on the UI to which we map

        // The adapter starts with no cursor; rows appear only when onLoadFinished swaps in the
        // loader's cursor.
        adapter = new PlaylistCursorAdapter(this, R.layout.app_design_row_add_to_playlist, null, from, to, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // For a cursor adapter the item at a position is the cursor already moved to that
                // row, so reading playlist_name gives the tapped playlist.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String name = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    addTrackToPlaylist(name);
                }
            }
        });
        // Loader id 12345 is reused by restartLoader after a playlist is created, so both calls
        // must use the same id.
        getLoaderManager().initLoader(12345, null, this);
    }

    /**
     * Loaders
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = AppClass_MyProvider.PLAYLIST_URI;
        // A null projection, selection and sort order return every column and row, including the
        // _id column that the cursor adapter requires.
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null && cursor != null) {
            // swapCursor does not close the old cursor; the loader owns the cursors it delivers.
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Drops the adapter's reference before the loader closes its cursor, so the list never
            // reads a closed cursor.
            adapter.swapCursor(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 3340 is handled; a cancelled creation leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 3340) {
            final String albumTitle = data.getStringExtra("EXTRA_ALBUM_TITLE");
            final Activity activity = this;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean createPlaylist = PlaylistUtil.createPlaylist(activity.getApplicationContext(), albumTitle);

                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (createPlaylist) {
                                // Re-queries the playlist table so the list includes the newly
                                // created name.
                                getLoaderManager().restartLoader(12345, null, AppClass_MoveToPlaylist.this);
                            } else {
                                Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // OK and cancel share this listener, while the new button has its own anonymous one.
        switch (v.getId()) {
            case R.id.ok:
                addTrackToPlaylist("");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Runs the database add off the main thread, then on the main thread shows a success or
     * failure toast prefixed with the track name. It sets RESULT_OK only on success and finishes
     * the activity in both cases.
     */
    private void addTrackToPlaylist(final String name) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final boolean addToPlaylist = PlaylistUtil.addToPlaylist(getApplicationContext(), track, name);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (addToPlaylist) {
                            Toast.makeText(AppClass_MoveToPlaylist.this, track.getName() + " " + getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
                            // Set before finish so the caller receives RESULT_OK.
                            setResult(Activity.RESULT_OK);
                        } else {
                            Toast.makeText(AppClass_MoveToPlaylist.this, track.getName() + " " + getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    protected class PlaylistCursorAdapter extends SimpleCursorAdapter {

        public PlaylistCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            LayoutInflater.from(context).inflate(layout, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
        }
    }
}
