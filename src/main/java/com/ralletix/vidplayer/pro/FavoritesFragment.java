/*
 * Lists favorite videos, filtered by a playlist chosen in a spinner whose first entry shows all
 * favorites, and offers dialogs to reorder, rename or delete the chosen playlist. The spinner is
 * filled from the provider's playlist table. Selecting an entry queries the favorites table, swaps
 * a new adapter into the grid and records the choice in selectedPlaylist for the dialogs. Rename
 * and delete run on worker threads and then send the update broadcast, which the receiver
 * registered in onCreate turns into a delayed loadPlaylists. Reorder saves the new positions and
 * replaces the fragment. The spinner position is kept across reloads in GlobalPrefs.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FavoritesFragment extends BaseFragment {
    private AbsListView gridView;
    private Spinner playlistSpinner;
    private ArrayAdapter<String> playlistAdapter;
    /**
     * Rename and delete are hidden while the all-favorites entry is selected; drag stays visible.
     */
    private ImageView dragButton, renameButton, deleteButton;
    /**
     * Replaced on every spinner selection and null until the first one, which showDragDialog
     * checks for.
     */
    private FavoriteVideoAdapter videosAdapter;
    /**
     * A no-argument Handler posts to the looper of the thread that constructs the fragment, so the
     * receiver's delayed reloads and retries run there.
     */
    private Handler handler = new Handler();

    // Hereby we will keep the name of the currently selected playlist
    private String selectedPlaylist;

    // Reloads the playlists when the favorites change
    private IntentFilter updateFilter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
    /**
     * Each update broadcast waits 1 s. While the fragment is not visible it retries every second
     * until it is, so a reload never touches a hidden view; onDestroy drops the retries.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        loadPlaylists();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    };

    public FavoritesFragment() { }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Clearing all handler callbacks also drops any
        // retry loop still waiting for the fragment to become visible.
        getActivity().unregisterReceiver(updateReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered for the whole fragment lifetime, not per view, so updates
        // that arrive while the view is hidden queue retries until it is visible.
        getActivity().registerReceiver(updateReceiver, updateFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        gridView = (AbsListView) rootView.findViewById(R.id.grid);

        initViews(rootView);

        return rootView;
    }

    /**
     * layoutSetting values 1, 2 and 3 pick the three grid layouts; any other value, including 0,
     * picks the list layout.
     */
    private int getLayoutId() {
        int layout;
        switch (BaseActivity.layoutSetting) {
            case 1:
                layout = R.layout.app_design_frag_fav_grid_2;
                break;
            case 2:
                layout = R.layout.app_design_frag_fav_grid_3;
                break;
            case 3:
                layout = R.layout.app_design_frag_fav_grid_4;
                break;
            default:
                layout = R.layout.app_design_frag_fav_list;
                break;
        }
        return layout;
    }

    protected void initViews(View v) {
        playlistSpinner = (Spinner) v.findViewById(R.id.spinnerPlaylist);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves all three buttons and dispatches on the clicked view's
                // id.
                switch (v.getId()) {
                    case R.id.favoriteDrag:
                        showDragDialog();
                        break;
                    case R.id.favoriteRename:
                        showRenameDialog();
                        break;
                    case R.id.favoriteDelete:
                        showDeleteDialog();
                        break;
                }
            }
        };
        dragButton = (ImageView) v.findViewById(R.id.favoriteDrag);
        renameButton = (ImageView) v.findViewById(R.id.favoriteRename);
        deleteButton = (ImageView) v.findViewById(R.id.favoriteDelete);
        dragButton.setOnClickListener(clickListener);
        renameButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                openVideo(getActivity(), (Cursor) parent.getItemAtPosition(pos), pos, true);
            }
        });

        // The spinner is filled last because its selection listener uses the grid and the rename
        // and delete buttons bound above.
        loadPlaylists();
    }


    /**
     * Runs on first view and on each update broadcast. Each call builds a new adapter and
     * listener, so the spinner reflects the current playlist table.
     */
    private void loadPlaylists() {
        final String nameColumn = "playlist_name";
        List<String> playlistNames = new ArrayList<String>();
        playlistNames.add(getString(R.string.all_videos));

        Cursor cursor = getActivity().getContentResolver().query(AppClass_MyProvider.PLAYLIST_URI,
                new String[] { nameColumn }, null, null, null);
        // A null or empty cursor leaves only the all-videos entry.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                playlistNames.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        playlistAdapter = new SpinnerAdapter(getActivity(), playlistNames.toArray(new String[] {}),
                SpinnerAdapter.ListType.FAVORITE);
        playlistAdapter.setDropDownViewResource(R.layout.app_design_simple_spinner_dropdown_item);
        playlistSpinner.setAdapter(playlistAdapter);
        playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String[] from = new String[] { "track_name", "publishedAt" };
                int[] to = new int[] { R.id.title, R.id.titlePublishedAt };
                // For position 0 these stay empty or null, so the query returns every favorite
                // with no filter.
                String playlistName = "";
                String selection = null;
                String[] selectionArgs = null;
                String order = null;

                String name = (String) parent.getItemAtPosition(pos);

                if (pos != 0) {
                    // The name is bound as a selection argument rather than concatenated, so any
                    // characters in a playlist name are matched literally.
                    selection = "playlist_name = ?";
                    selectionArgs = new String[] { name };
                    playlistName = name;
                    order = "position_playlist";
                    selectedPlaylist = name;
                    renameButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    // For the all-videos entry, selectedPlaylist is set to a fixed marker string,
                    // which showDragDialog later passes to PlaylistUtil.setNewPosition.
                    selectedPlaylist = "---ralletix---";
                    renameButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    order = "position_video";
                }
                // Playlist rows are ordered by position_playlist and the full list by
                // position_video.
                final Cursor cursor = getActivity().getContentResolver()
                        .query(AppClass_MyProvider.FAVORITE_URI, null, selection, selectionArgs, order);

                // Adapter showing the favorites of the selected playlist
                videosAdapter = new FavoriteVideoAdapter(getActivity(), R.layout.app_design_row_vid, cursor, from, to, playlistName);

                gridView.setAdapter(videosAdapter);
                videosAdapter.notifyDataSetChanged();

                // Saving selected spinner item
                GlobalPrefs.putPrefInt(getActivity(), "SPINNER_POSITION_FAVORITE", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Restores the saved entry and falls back to 0 when the saved index is at or past the
        // count. For example, a saved 3 with two playlists gives a count of 3, so entry 0 is
        // selected.
        int pos = GlobalPrefs.getPrefInt(getActivity(), "SPINNER_POSITION_FAVORITE", 0);
        if (pos < playlistAdapter.getCount()) {
            playlistSpinner.setSelection(pos);
        } else {
            playlistSpinner.setSelection(0);
        }
    }

    /**
     * Prefills the current playlist name with the cursor at its end; on OK the rename runs in the
     * background.
     */
    private void showRenameDialog() {
        final Activity activity = getActivity();

        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.app_design_dialog_edit_video, null);

        final EditText editText = (EditText) view.findViewById(R.id.titleEdit);
        editText.setText(selectedPlaylist);
        editText.setSelection(selectedPlaylist.length());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_edit_playlist);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Trimmed text is compared first. For playlist "Road", typing " Road " counts as
                // unchanged and only shows a toast; an empty result is refused next.
                final String editedText = editText.getText().toString().trim();
                if (editedText.equals(selectedPlaylist)) {
                    Toast.makeText(activity, R.string.msg_nothing_update, Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(editedText)) {
                    Toast.makeText(activity, R.string.msg_cannot_edit_empty_filed, Toast.LENGTH_LONG).show();
                    return;
                }
                // The rename runs off the main thread, and its broadcast then reaches
                // updateReceiver, which reloads the spinner about a second later.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlaylistUtil.renamePlaylist(activity, selectedPlaylist, editedText);
                        activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                    }
                });
                t.start();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

    private void showDeleteDialog() {
        // No playlist selected yet (null) means there is nothing to delete.
        if (TextUtils.isEmpty(selectedPlaylist)) {
            return;
        }
        final Activity activity = getActivity();

        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.app_design_dialog_remove_playlist, null);
        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkboxIsRemoveItems);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.dialog_delete_playlist_body) + " "
                +selectedPlaylist + " ?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.e("checkbox.isChecked()", checkbox.isChecked() + "");
                // When checked, removePlaylist is called; when unchecked,
                // removePlaylistWithoutElements is. Both run on a worker thread and broadcast an
                // update only when they report success.
                if (checkbox.isChecked()) {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isDeletePlaylist = PlaylistUtil.removePlaylist(
                                    activity.getApplicationContext(), selectedPlaylist);
                            if (isDeletePlaylist) {
                                // The saved position is reset to 0 so the reload lands on the
                                // all-videos entry, since the deleted playlist's index no longer
                                // exists.
                                GlobalPrefs.putPrefInt(activity, "SPINNER_POSITION_FAVORITE", 0);
                                // Its videos are no longer favourites: reload the map from the table
                                activity.startService(new Intent(activity, AppServices_Setup.class));
                                activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                            }
                        }
                    });
                    t.start();
                } else {
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isDeletePlaylist = PlaylistUtil.removePlaylistWithoutElements(
                                    activity.getApplicationContext(), selectedPlaylist);
                            if (isDeletePlaylist) {
                                GlobalPrefs.putPrefInt(activity, "SPINNER_POSITION_FAVORITE", 0);
                                activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                            }
                        }
                    });
                    t.start();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

    private void showDragDialog() {
        final Activity activity = getActivity();

        if (videosAdapter == null) {
            return;
        }
        // The drag list reuses the grid's current cursor, so it starts with the same rows in the
        // same order as the grid.
        final Cursor cursor = videosAdapter.getCursor();

        if (cursor == null) {
            return;
        }
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(R.layout.app_design_frag_list_drag, null);

        String[] from = new String[] { "track_name" };
        int[] to = new int[] { R.id.title };
        final DragCursorAdapter adapter = new DragCursorAdapter(activity, R.layout.app_design_row_vid_drag,
                cursor, from, to, 0);

        AppLstVw_DragSort listView = (AppLstVw_DragSort) view.findViewById(R.id.grid);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The adapter's drag model holds the rows in their new order. It is saved for
                // selectedPlaylist, and a fresh FavoritesFragment then replaces this one so the
                // grid queries the data again.
                LinkedList<String> newPositions = adapter.getDragModel();
                PlaylistUtil.setNewPosition(activity, newPositions, selectedPlaylist);
                replaceFragment(new FavoritesFragment());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

}
