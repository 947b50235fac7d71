/*
 * Shows a popup action menu for one media Track handed over in intent extras, and wires each row
 * to an action on it: favourite removal or adding to a playlist, moving to another playlist,
 * opening its channel folder, file info, sharing, renaming and deleting. setupMenu reads the
 * extras into fields, and every click listener and dialog reads those fields. Most actions finish
 * the activity as soon as they start. The move action instead waits for onActivityResult, which
 * broadcasts an update and then closes. On API levels above Lollipop, onCreate asks for storage
 * and camera permissions when neither is already granted.
 */
package com.ralletix.vidplayer.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppClass_Menu extends Activity {

    /**
     * Resource text placed in front of the track name in the remove-from-favourites message.
     */
    private String deleteFavoriteBody;
    private Track track;
    /**
     * getBooleanExtra returns a primitive that defaults to false, so after setupMenu these boxed
     * fields always hold a value and are never null.
     */
    private Boolean isFavorite, fromPlayer, fromLastView;
    /**
     * Null when the caller sent no EXTRA_PLAYLIST_NAME; it is passed unchanged to the PlaylistUtil
     * favourite calls.
     */
    private String playlistName;
    LinearLayout favouriteLayout,transferLayout,galleryLayout,infoLayout,shareLayout,renameLayout,deleteLayout;
    ImageView favouriteIcon;
    private ImageUtil imageUtil;
    /**
     * Both fields hold this activity. onCreate sets them only after setupMenu runs, and the
     * permission helpers read them.
     */
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupMenu, because its findViewById calls would
        // otherwise return null and the setOnClickListener calls would throw.
        setContentView(R.layout.app_design_menu);
        setupMenu();
        // These assignments must come before hasPermissions and requestAppPermissions, which pass
        // context and activity to the permission APIs.
        context = this;
        activity = this;
        // The check is strictly greater than LOLLIPOP, so API 21 skips the permission request and
        // API 22 and above make it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if(!hasPermissions()){
                requestAppPermissions();
            }
        }
    }

    /**
     * EXTRA_TRACK is required: getParcelableExtra returns null when it is absent, and track is
     * dereferenced straight away.
     */
    private void setupMenu() {
        imageUtil = AppClass_My.getInstance().getImageUtil();
        Intent intent = getIntent();
        deleteFavoriteBody = getString(R.string.dialog_delete_from_favorite_body);
        track = intent.getParcelableExtra("EXTRA_TRACK");
        // A caller can force the favourite state with EXTRA_IS_FAVORITE. Otherwise the state comes
        // from the AppClass_My lookup below.
        isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        fromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");
        favouriteLayout = (LinearLayout) findViewById(R.id.linfavourite);
        transferLayout = (LinearLayout) findViewById(R.id.lintransfer);
        galleryLayout = (LinearLayout) findViewById(R.id.lingallery);
        infoLayout = (LinearLayout) findViewById(R.id.lininfo);
        shareLayout = (LinearLayout) findViewById(R.id.linshare);
        renameLayout = (LinearLayout) findViewById(R.id.linrename);
        deleteLayout = (LinearLayout) findViewById(R.id.lindelete);
        favouriteIcon = (ImageView) findViewById(R.id.imgfavourite);
        track.getPath();
        // The track counts as a favourite if either the extra or the lookup says so, and only the
        // icon's image changes.
        if (isFavorite || AppClass_My.getInstance().isFavorite(track))
        {
            favouriteIcon.setImageResource(R.drawable.app_menu_favorite_hover);
        }
        else
        {
            favouriteIcon.setImageResource(R.drawable.app_menu_favorite);
        }
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourite state is checked again at click time rather than read from the
                // icon. A favourite opens the removal dialog, and any other track goes to the
                // add-to-playlist screen.
                if (isFavorite || AppClass_My.getInstance().isFavorite(track))
                {
                    showRemoveFavoriteDialog(track);
                }
                else
                {
                    // NEW_TASK with CLEAR_TOP opens AppClass_MoveToPlaylist, and the menu closes
                    // at once without waiting for a result.
                    Intent intent = new Intent(AppClass_Menu.this, AppClass_MoveToPlaylist.class)
                            .putExtra("EXTRA_TRACK", track)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code must match the check in onActivityResult(). A different code
                // would leave the menu open after a successful move.
                startActivityForResult(new Intent(AppClass_Menu.this, AppClass_MoveToOtherPlaylist.class).putExtra("EXTRA_TRACK", track), AppConstants.REQUEST_MOVE_TO_PLAYLIST);
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a Track that exists only to carry data, with id and title both set to the
                // channel title and type "ralletix", and sends it to AppClass_Category in place of
                // the real track.
                Track folderTrack = new Track();
                folderTrack.setId(track.getChannelTitle());
                folderTrack.setTitle(track.getChannelTitle());
                folderTrack.setType("ralletix");
                startActivity(new Intent(AppClass_Menu.this, AppClass_Category.class).putExtra("EXTRA_TRACK", folderTrack));
                finish();
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileInfoDialog(track.getName(), track.getPath());
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("ralletix/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));
                // The chooser opens only when GlobalPrefs.isCanLaunchIntent accepts the intent;
                // otherwise a toast appears. The menu finishes either way.
                if (GlobalPrefs.isCanLaunchIntent(AppClass_Menu.this, share)) {
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(AppClass_Menu.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRenameDialog(track);
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, path and id all come from the same track. The path is shown in the dialog,
                // and id and path go to PlaylistUtil.removeMedia.
                showDeleteMediaDialog(track.getName(), track.getPath(), track.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The menu closes only when both the request code and RESULT_OK match. Backing out of the
        // move screen leaves the menu open.
        if (requestCode == AppConstants.REQUEST_MOVE_TO_PLAYLIST && resultCode == RESULT_OK) {
            // Receivers must register this exact action string to refresh after a move.
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    private void showRemoveFavoriteDialog(final Track track) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_delete_from_favorite_title);
        // The body text, the track name and " ?" are joined. A body of "Remove " and a name of
        // "clip.mp4" give "Remove clip.mp4 ?".
        builder.setMessage(deleteFavoriteBody + track.getName() + " ?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removal runs on a background thread, and finish() follows straight away without
                // waiting for it or reporting whether it worked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlaylistUtil.removeFavorite(getApplicationContext(), track, playlistName);
                    }
                }).start();
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showRenameDialog(final Track track) {

         View dialogView = LayoutInflater.from(this).inflate(R.layout.app_design_dialog_edit_video, null);
         final EditText titleEdit = (EditText) dialogView.findViewById(R.id.titleEdit);
        // If getTitle returns null, title.length() throws. The empty catch then leaves the field
        // blank and the dialog still opens.
        try {
            String title = track.getTitle();
            titleEdit.setText(title);
            titleEdit.setSelection(title.length());
        } catch (Exception e) {
        }
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rename);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The input is trimmed, so text made only of spaces counts as empty. That case
                // shows just a toast and keeps the menu open.
                final String titleName = titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(titleName)) {
                    Toast.makeText(AppClass_Menu.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    // The rename runs on a background thread, and the menu finishes right after
                    // starting it without waiting for it to end.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PlaylistUtil.renameFavorite(getApplicationContext(), track, playlistName, titleName);
                                }
                            }).start();
                        }
                    }).start();
                    finish();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setView(dialogView);
        builder.show();
    }

    /**
     * The title is the resource text plus a trailing space. The message adds the file name, " ?",
     * a newline and the full path.
     */
    protected void showDeleteMediaDialog(String fileName, final String path, final String id) {
        final Activity activity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
         String baseTitle = getString(R.string.dialog_delete_from_media_title) + " ";
        builder.setTitle(baseTitle);
        builder.setMessage(baseTitle + fileName + " ?\n" + path);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A true result closes the menu. A false result and any exception both show
                    // the same toast and leave the menu open.
                    if (PlaylistUtil.removeMedia(activity, id, path)) {
                        finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds an HTML message of lines, each a bold label from GlobalPrefs.getBoldString, ": ", the
     * value and "<br>". An empty or null path shows no dialog at all.
     */
    protected void showFileInfoDialog(String mediaName, String mediaPath) {
        MediaMetadataRetriever mRetriever = null;

        if (!TextUtils.isEmpty(mediaPath)) {
            StringBuilder strMsg = new StringBuilder();
            String strWidth;
            String strHeight;

            // absolutePath is worked out before the try block so that both the metadata path and
            // the fallback path can use it.
            File file = new File(mediaPath);
            String absolutePath = file.getAbsolutePath();
            int duration;
            try {
                mRetriever = new MediaMetadataRetriever();
                // The stream is closed in the finally block whether setDataSource succeeds or
                // throws. A failure there jumps to the fallback catch.
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    mRetriever.setDataSource(inputStream.getFD());
                } finally {
                    inputStream.close();
                }

                // The width and height lines are added only when the retriever returns a non-empty
                // value, so files without video dimensions leave them out.
                strWidth = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(strWidth)) {
                    strMsg.append(GlobalPrefs.getBoldString(AppClass_Menu.this, R.string.video_width)).append(": ").append(strWidth).append("<br>");
                }
                strHeight = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(strHeight)) {
                    strMsg.append(GlobalPrefs.getBoldString(AppClass_Menu.this, R.string.video_height)).append(": ").append(strHeight).append("<br>");
                }
                try {
                      // The duration metadata is in milliseconds, and integer division turns it
                      // into whole seconds, so "125500" becomes 125. A missing value makes
                      // Integer.valueOf throw, and that line is then skipped.
                      duration = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    strMsg.append(GlobalPrefs.getBoldString(AppClass_Menu.this, R.string.duration)).append(": ").append(GlobalPrefs.secondsToString(duration / 1000)).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                     String size = GlobalPrefs.getFileSizeString(file.length());
                    strMsg.append(GlobalPrefs.getBoldString(AppClass_Menu.this, R.string.size)).append(": ").append(size).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The read, write and execute flags come from File and are shown as the localized
                // yes or no strings.
                String canR = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_read))
                        .append(": ").append(canR).append("<br>");

                String canW = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_write))
                        .append(": ").append(canW).append("<br>");

                String canX = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_execute))
                        .append(": ").append(canX).append("<br>");

                // File.lastModified returns 0 when the time cannot be read, which formats as the
                // epoch.
                Date lastModDate = new Date(file.lastModified());
                // The pattern gives an unpadded day, a short month name, a four-digit year and
                // 24-hour time in parentheses, in the device locale.
                SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                String modifiedDate = formatter.format(lastModDate);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.modified))
                        .append(": ").append(modifiedDate).append("<br>");

                if (!TextUtils.isEmpty(absolutePath))
                    strMsg.append(GlobalPrefs.getBoldString(this, R.string.fullPath))
                            .append(": ").append(absolutePath).append("<br>");


                AlertDialog.Builder infoDlg = new AlertDialog.Builder(this);
                // Joining with "" turns a null name into the text "null" rather than throwing.
                infoDlg.setTitle("" + mediaName);
                infoDlg.setMessage(Html.fromHtml(strMsg.toString()));
                infoDlg.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closing this dialog also finishes the menu, while the fallback dialog's
                        // close button only dismisses.
                        finish();
                    }
                });
                infoDlg.create().show();
            } catch (Exception e) {
                // strMsg keeps any lines added before the failure, and the fallback adds the plain
                // file details after them.
                e.printStackTrace();

                // Fallback when the media metadata cannot be read: show plain file details only
                try {
                     // The fallback size line is the file's own length too.
                     String size = GlobalPrefs.getFileSizeString(file.length());
                    strMsg.append(GlobalPrefs.getBoldString(AppClass_Menu.this, R.string.size)).append(": ").append(size).append("<br>");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String canR = file.canRead() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_read))
                        .append(": ").append(canR).append("<br>");

                String canW = file.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_write))
                        .append(": ").append(canW).append("<br>");

                String canX = file.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.can_execute))
                        .append(": ").append(canX).append("<br>");

                Date lastModDate = new Date(file.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                String modifiedDate = formatter.format(lastModDate);
                strMsg.append(GlobalPrefs.getBoldString(this, R.string.modified))
                        .append(": ").append(modifiedDate).append("<br>");

                if (!TextUtils.isEmpty(absolutePath))
                    strMsg.append(GlobalPrefs.getBoldString(this, R.string.fullPath))
                            .append(": ").append(absolutePath).append("<br>");


                AlertDialog.Builder infoDlg = new AlertDialog.Builder(this);
                infoDlg.setTitle("" + mediaName);
                infoDlg.setMessage(Html.fromHtml(strMsg.toString()));
                infoDlg.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                infoDlg.create().show();
            } finally {
                // The finally block runs on both the success and fallback paths. mRetriever is
                // null only if the constructor itself threw.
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

    // True when at least one of the storage or camera permissions is granted
    private boolean hasPermissions(){
        // Both permissions are checked, and a grant of either one makes hasPermissions true, so no
        // request is made.
        int storageResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return storageResult == PackageManager.PERMISSION_GRANTED || cameraResult == PackageManager.PERMISSION_GRANTED;
    }
    private void requestAppPermissions(){

        // Request code 1 must match the case in onRequestPermissionsResult. The results array
        // follows this order: storage first, then camera.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, 1);
    }
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){

        switch(requestCode){

            case 1:
                // "Granted" appears only when both results are granted. An empty results array, as
                // from a cancelled request, shows "Denied".
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(context, "Permission Granted.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * On API 23 and above, opens the overlay-permission settings for this package when drawing
     * over other apps is not allowed. onActivityResult acts only on REQUEST_MOVE_TO_PLAYLIST.
     */
    public void checkDrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1);
            }
        }
    }
}
