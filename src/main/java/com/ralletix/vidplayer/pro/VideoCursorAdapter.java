/*
 * Binds rows of a MediaStore video cursor into list or grid rows showing title, duration, date
 * added and a thumbnail loaded from the file path. The row layout is chosen once at construction
 * from layoutSetting. Each row's menu button carries its cursor position; a tap reads that row
 * again, builds a Track from it and opens AppClass_Menu_Main with the favorite flag false.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class VideoCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    protected LayoutInflater inflater;
    private int layoutId;
    private ImageUtil imageUtil;
    private FragmentActivity activity;
    private boolean isGridLayout;

    public VideoCursorAdapter(FragmentActivity activity, int layout, Cursor cursor,
                              String[] from, int[] to) {
        super(activity, layout, cursor, from, to, 0);
        layoutId = layout;
        // layoutSetting 0 keeps the given layout; any other value uses the grid row, fixed for
        // this adapter's life.
        isGridLayout = BaseActivity.layoutSetting != 0;
        if (isGridLayout) layoutId = R.layout.app_design_row_vid_grid;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageUtil = AppClass_My.getInstance().getImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutId, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        final ImageView menuButton = (ImageView) view.findViewById(R.id.menuButton);
        final TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView publishedAtText = (TextView) view.findViewById(R.id.titlePublishedAt);
        final TextView timeText = (TextView) view.findViewById(R.id.time);

        final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // MediaStore stores DURATION in milliseconds, so the division below gives seconds: 125000
        // becomes 125 before formatting.
        final long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long publishedAt = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
        titleText.setText(title);
        // The tag is the row's cursor position, which onClick uses to move back to this row.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);
        timeText.setText("Duratation: " + GlobalPrefs.secondsToString(duration / 1000));

        // Only some row layouts have this view, so the date is set only when it is found.
        if (publishedAtText != null) {
            publishedAtText.setText("Date: " + GlobalPrefs.convertDateToString(publishedAt));
        }
        final ImageView iconView = (ImageView) view.findViewById(R.id.thumbnail);
        imageUtil.loadImageLocalVideo(path, iconView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menuButton) {
            final int position = (Integer) view.getTag();
            final Cursor cursor = getCursor();
            // This moves the adapter's shared cursor; for a tap on row 4 it goes to 4 before the
            // columns are read.
            cursor.moveToPosition(position);

            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long publishedAt = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            // The bucket id and name, the folder MediaStore files the video under, become the
            // track's channel fields.
            String channelId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            final String channelTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

            // Build a track from the clicked row for the menu screen
            Track track = new Track();
            track.setId(id);
            track.setChannelTitle(channelTitle);
            track.setChannelId(channelId);
            // Duration and date are formatted the same way as in bindView, so the menu shows the
            // same text as the row.
            track.setDuration(GlobalPrefs.secondsToString(duration / 1000));
            track.setPath(path);
            // Every track made here gets this fixed type string.
            track.setType("ralletix");
            track.setPublishedAt(GlobalPrefs.convertDateToString(publishedAt));
            track.setTitle(title);
            activity.startActivity(new Intent(activity, AppClass_Menu_Main.class)
                    .putExtra(AppConstants.EXTRA_TRACK, track)
                    .putExtra(AppConstants.EXTRA_IS_FAVORITE, false));
        }
    } // onClick
}
