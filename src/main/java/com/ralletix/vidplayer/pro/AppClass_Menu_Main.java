/*
 * Shows a bottom-docked action menu for one track taken from the launching intent and runs
 * whichever entry the user taps. setupViews reads the extras, then picks the favorite entries
 * (remove, move, edit) or the add entry, and hides the category and open entries when they do not
 * apply. onClick sends each entry to another activity, a share chooser or a confirmation dialog.
 * Remove and rename run PlaylistUtil work on worker threads and close the menu without waiting for
 * it, while delete runs on the UI thread and closes the menu only when it succeeds. The move entry
 * is the one call that reports back, through onActivityResult.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppClass_Menu_Main extends Activity implements View.OnClickListener {

    /**
     * Every menu action works on this track, read from EXTRA_TRACK in setupViews. setupViews
     * dereferences it with no null check, so the launcher must always supply it.
     */
    private Track track;
    private Boolean isFavorite;
    /**
     * Not used here except to be passed unchanged to GlobalPrefs.playVideo when the open entry is
     * tapped.
     */
    private Boolean fromLastView;
    /**
     * Null when the launcher sends no EXTRA_PLAYLIST_NAME. It is passed as is to
     * PlaylistUtil.removeFavorite and renameFavorite.
     */
    private String playlistName;
    /**
     * When true, the open entry is hidden, so the menu never starts a second playback from inside
     * the player.
     */
    private Boolean fromPlayer;
    private TextView addToFavoriteView, removeFromFavoriteView;
    private TextView editFavoriteView, shareLinkView;
    private TextView openVideoView, deleteView, infoView, categoryView;
    private TextView moveFavoriteView;
    private ImageUtil imageUtil;
    /**
     * Loaded once in setupViews and used as the prefix of the remove-favorite message, followed by
     * the track name and " ?".
     */
    private String favoriteDialogBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Anchors this activity's window to the bottom of the screen, so it shows as a bottom
        // menu.
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.app_design_menu_main);
        setupViews();
    }

    private void setupViews() {
        imageUtil = AppClass_My.getInstance().getImageUtil();
        Intent intent = getIntent();
        favoriteDialogBody = getString(R.string.dialog_delete_from_favorite_body);
        track = intent.getParcelableExtra("EXTRA_TRACK");
        // getBooleanExtra never returns null, so the unboxing in the favorite check below cannot
        // throw. A missing extra counts as false.
        isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        fromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");

        addToFavoriteView = findViewById(R.id.menuAddToFavorite);
        removeFromFavoriteView = findViewById(R.id.menuRemoveToFavorite);
        editFavoriteView = findViewById(R.id.menuEditFavorite);
        openVideoView = findViewById(R.id.menuOpenVideo);
        shareLinkView = findViewById(R.id.menuShareLink);
        categoryView = findViewById(R.id.menuCategory);
        deleteView = findViewById(R.id.menuDelete);
        infoView = findViewById(R.id.menuInfo);
        moveFavoriteView = findViewById(R.id.moveFavorite);

        track.getPath();

        shareLinkView.setText(R.string.share);

        // Either source marks the track as a favorite. When the intent flag is true, the
        // short-circuit skips the AppClass_My lookup. Example: flag false and lookup true gives
        // the favorite layout, with move and remove shown and add hidden.
        if (isFavorite || AppClass_My.getInstance().isFavorite(track)) {
            moveFavoriteView.setVisibility(View.VISIBLE);
            addToFavoriteView.setVisibility(View.GONE);
            removeFromFavoriteView.setVisibility(View.VISIBLE);
            editFavoriteView.setVisibility(View.VISIBLE);
            // Only the favorite branch attaches a listener to the move entry. In the other branch
            // the entry is hidden and gets no listener. The edit entry is visible in both
            // branches.
            moveFavoriteView.setOnClickListener(this);
        } else {
            moveFavoriteView.setVisibility(View.GONE);
            addToFavoriteView.setVisibility(View.VISIBLE);
            removeFromFavoriteView.setVisibility(View.GONE);
            editFavoriteView.setVisibility(View.VISIBLE);
        }

        // These listeners are attached whatever the entry's visibility. A hidden entry cannot be
        // tapped, so only visible entries reach onClick.
        categoryView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        infoView.setOnClickListener(this);
        addToFavoriteView.setOnClickListener(this);
        removeFromFavoriteView.setOnClickListener(this);
        editFavoriteView.setOnClickListener(this);
        shareLinkView.setOnClickListener(this);
        openVideoView.setOnClickListener(this);

        String channelTitle = track.getChannelTitle();

        // TextUtils.isEmpty treats null and "" alike. Both hide the category entry, so its click
        // handler never sees an empty channel title.
        if (TextUtils.isEmpty(channelTitle)) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(channelTitle);
        }

        // The open entry is only ever hidden here. Otherwise it keeps the visibility set in the
        // layout.
        if (fromPlayer) {
            openVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuOpenVideo:
                // Playback is handed to GlobalPrefs together with the last-view flag. The menu
                // then closes at once.
                GlobalPrefs.playVideo(this, track, fromLastView);
                finish();
                break;
            case R.id.menuAddToFavorite:
                // The menu finishes right after this start, so nothing comes back to it. Any
                // refresh after adding is left to the started activity.
                startActivity(new Intent(this, AppClass_MoveToPlaylist.class)
                        .putExtra("EXTRA_TRACK", track)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.moveFavorite:
                // This is the only entry that waits for a result. The request code ties the reply
                // to the check in onActivityResult, and the menu stays open until that reply
                // arrives.
                startActivityForResult(
                        new Intent(this, AppClass_MoveToOtherPlaylist.class)
                                .putExtra("EXTRA_TRACK", track),
                        AppConstants.REQUEST_MOVE_TO_PLAYLIST);
                break;
            case R.id.menuShareLink:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("ralletix/*");
                // The stream extra is a file URI built by putting a fixed prefix in front of the
                // raw track path.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));

                // The chooser is shown only when GlobalPrefs.isCanLaunchIntent accepts the intent.
                // Otherwise a toast is shown. The menu finishes in both cases.
                if (GlobalPrefs.isCanLaunchIntent(this, share)) {
                    startActivity(Intent.createChooser(share,
                            getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case R.id.menuRemoveToFavorite:
                showRemoveFavoriteDialog(track);
                break;
            case R.id.menuCategory:
                // Builds a stand-alone Track that describes the category rather than a video. Both
                // its id and title are the channel title, so a channel titled "Camera" gives id
                // "Camera" and title "Camera". Only this object is passed to AppClass_Category.
                Track folderTrack = new Track();
                folderTrack.setId(track.getChannelTitle());
                folderTrack.setTitle(track.getChannelTitle());
                folderTrack.setType("ralletix");
                startActivity(new Intent(this, AppClass_Category.class)
                        .putExtra("EXTRA_TRACK", folderTrack));
                finish();
                break;
            case R.id.menuDelete:
                // Name, path and id are passed separately. The path is shown in the dialog, and id
                // and path go to PlaylistUtil.removeMedia.
                showDeleteMediaDialog(track.getName(), track.getPath(), track.getId());
                break;
            case R.id.menuInfo:
                showFileInfoDialog(track.getName(), track.getPath());
                break;
            case R.id.menuEditFavorite:
                showEditTitleDialog(track);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_MOVE_TO_PLAYLIST matches the one passed to startActivityForResult for
        // AppClass_MoveToOtherPlaylist; only a successful move there triggers the favorite refresh
        // broadcast and closes this menu. A cancelled or failed move leaves the menu open.
        if (requestCode == AppConstants.REQUEST_MOVE_TO_PLAYLIST && resultCode == Activity.RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    /**
     * The parameter shadows the field of the same name. In this class it is always called with
     * that field.
     */
    private void showRemoveFavoriteDialog(final Track track) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.dialog_delete_from_favorite_title);
        alertDialog.setMessage(favoriteDialogBody + track.getName() + " ?");
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The removal runs on its own thread, and finish() below does not wait for it. The
                // menu closes before the removal has finished, and no result or broadcast is sent
                // from this path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The application context stays valid after this activity has finished,
                        // and this thread may still be running then.
                        PlaylistUtil.removeFavorite(getApplicationContext(), track, playlistName);
                    }
                }).start();
                finish();
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    private void showEditTitleDialog(final Track track) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.app_design_dialog_edit_video, null);
        final EditText titleEditText = promptsView.findViewById(R.id.titleEdit);

        // If the title is null, setText(null) leaves the field empty and title.length() throws.
        // The catch then leaves an empty field with the cursor in its default place.
        try {
            String title = track.getTitle();
            titleEditText.setText(title);
            titleEditText.setSelection(title.length());
        } catch (Exception e) {
            // nothing to do
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.rename);

        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Surrounding spaces are dropped, so "  " becomes "", which shows the empty-field
                // toast and returns. The standard dialog button still closes the dialog, but the
                // menu stays open.
                final String newTitle = titleEditText.getText().toString().trim();
                if (TextUtils.isEmpty(newTitle)) {
                    Toast.makeText(AppClass_Menu_Main.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The rename runs on a second worker thread that this first one starts. finish()
                // below does not wait for either thread, so the menu closes before the new title
                // is stored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PlaylistUtil.renameFavorite(getApplicationContext(), track, playlistName, newTitle);
                            }
                        }).start();
                    }
                }).start();
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.show();
    }

    /**
     * The title line ends with a space, and the message is that line plus the name, " ?", a line
     * break and the full path. For a name "clip" this gives the prefix, then "clip ?" on the first
     * line and the path on the second.
     */
    protected void showDeleteMediaDialog(final String title, final String path, final String mediaId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        String titleFinal = getString(R.string.dialog_delete_from_media_title) + " ";
        alertDialog.setTitle(titleFinal);
        alertDialog.setMessage(titleFinal + title + " ?\n" + path);

        // Keeps a reference to the activity for the listener below, where this means the listener
        // rather than the activity.
        final Activity activity = this;
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The removal runs on the UI thread inside the click. Only a true result
                    // closes the menu. A false result or any exception shows the same toast and
                    // leaves the menu open.
                    if (PlaylistUtil.removeMedia(activity, mediaId, path)) {
                        finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Each line is a label from GlobalPrefs.getBoldString, then ": ", the value and "<br>". The
     * whole text is turned into styled text by Html.fromHtml.
     */
    protected void showFileInfoDialog(final String title, final String filePath) {
        // A null or empty path shows nothing, with no dialog and no toast.
        if (TextUtils.isEmpty(filePath)) return;
        StringBuilder builder = new StringBuilder();
        File file = new File(filePath);
        // Worked out before the try so that the fallback path in the catch can use it too.
        String absolutePath = file.getAbsolutePath();
        // Declared outside the try so that the finally block can release it whichever path runs.
        MediaMetadataRetriever mRetriever = null;

        try {
            mRetriever = new MediaMetadataRetriever();
            FileInputStream inputStream = new FileInputStream(file);
            // The retriever is given the stream's file descriptor rather than the path. The stream
            // is closed right after, whether or not setDataSource has taken what it needs from
            // the descriptor.
            try {
                mRetriever.setDataSource(inputStream.getFD());
            } finally {
                inputStream.close();
            }

            String width = mRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Width and height lines are added only when the retriever returns a non-empty value.
            // Files with no video track simply leave them out.
            if (!TextUtils.isEmpty(width)) {
                builder.append(GlobalPrefs.getBoldString(this, R.string.video_width)).append(": ").append(width).append("<br>");
            }
            String height = mRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(height)) {
                builder.append(GlobalPrefs.getBoldString(this, R.string.video_height)).append(": ").append(height).append("<br>");
            }

            try {
                // The duration string is in milliseconds. A null or non-numeric value makes
                // Integer.valueOf throw, and the duration line is then skipped. Example: "125000"
                // is 125000 ms, so 125 is passed to secondsToString.
                int duration = Integer.valueOf(mRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                builder.append(GlobalPrefs.getBoldString(this, R.string.duration)).append(": ")
                        .append(GlobalPrefs.secondsToString(duration / 1000))
                        .append("<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // File.length() returns 0 for a file that is missing or cannot be read, so a size
                // line is still added in that case.
                String size = GlobalPrefs.getFileSizeString(file.length());
                builder.append(GlobalPrefs.getBoldString(this, R.string.size)).append(": ").append(size).append("<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String canRead = (file.canRead() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_read)).append(": ").append(canRead).append("<br>");
            String canWrite = (file.canWrite() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");
            String canExecute = (file.canExecute() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");
            // lastModified() returns 0 when the time cannot be read, and that value is formatted
            // like any other.
            Date lastModDate = new Date(file.lastModified());
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String fileModifiedDate = formatter.format(lastModDate);
            builder.append(GlobalPrefs.getBoldString(this, R.string.modified)).append(": ").append(fileModifiedDate).append("<br>");
            if (!TextUtils.isEmpty(absolutePath))
                builder.append(GlobalPrefs.getBoldString(this, R.string.fullPath)).append(": ").append(absolutePath).append("<br>");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Adding "" turns a null title into the text "null" instead of passing null to
            // setTitle.
            alertDialog.setTitle(title + "");
            alertDialog.setMessage(Html.fromHtml(builder.toString()));
            alertDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                String size = GlobalPrefs.getFileSizeString(file.length());
                builder.append(GlobalPrefs.getBoldString(this, R.string.size)).append(": ").append(size).append("<br>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String canRead = (file.canRead() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_read)).append(": ").append(canRead).append("<br>");
            String canWrite = (file.canWrite() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");
            String canExecute = (file.canExecute() ? getString(R.string.yes) : getString(R.string.no));
            builder.append(GlobalPrefs.getBoldString(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");
            Date lastModDate = new Date(file.lastModified());
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
            String fileModifiedDate = formatter.format(lastModDate);
            builder.append(GlobalPrefs.getBoldString(this, R.string.modified)).append(": ").append(fileModifiedDate).append("<br>");
            if (!TextUtils.isEmpty(absolutePath))
                builder.append(GlobalPrefs.getBoldString(this, R.string.fullPath)).append(": ").append(absolutePath).append("<br>");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(title + "");
            alertDialog.setMessage(Html.fromHtml(builder.toString()));
            alertDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialog.create().show();
        } finally {
            // Runs on both paths, so the retriever is released whether or not the dialog was
            // built. It can be null only if its constructor threw.
            if (mRetriever != null) {
                try {
                    mRetriever.release();
                    Log.i("mRetriever", "mRetriever release()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("mRetriever", "mRetriever is null");
            }
        }
    }
}
