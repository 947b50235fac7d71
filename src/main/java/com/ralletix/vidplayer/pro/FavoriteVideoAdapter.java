/*
 * Binds rows of a favorites cursor, read by column names such as stream, track_duration and
 * publishedAt, into list or grid rows with a thumbnail taken from the stream path. Each row's menu
 * button carries its cursor position, and a tap rebuilds the Track from that row and opens
 * AppClass_Menu_Main marked as a favorite, with this adapter's playlist name.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class FavoriteVideoAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private int layoutId;
    private Context context;
    private String playlistName;
    private ImageUtil imageUtil;
    private boolean isGridLayout;

    public FavoriteVideoAdapter(FragmentActivity context, int layout, Cursor c, String[] from, int[] to, String playlistName) {
        super(context, layout, c, from, to, 0);
        layoutId = layout;
        this.playlistName = playlistName;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageUtil = AppClass_My.getInstance().getImageUtil();
        // The row layout is chosen once here: layoutSetting 0 keeps the given layout, any other
        // value swaps in the grid row, so a later change needs a new adapter.
        isGridLayout = BaseActivity.layoutSetting != 0;
        if (isGridLayout) layoutId = R.layout.app_design_row_vid_grid;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutId, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        final ImageView menuButton = (ImageView) view.findViewById(R.id.menuButton);

        TextView timeText = (TextView) view.findViewById(R.id.time);
        TextView publishedAtText = (TextView) view.findViewById(R.id.titlePublishedAt);
        // Each named column must exist in the cursor, since getColumnIndex gives -1 for an unknown
        // name.
        final String path = cursor.getString(cursor.getColumnIndex("stream"));
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        final String timeString = cursor.getString(cursor.getColumnIndex("track_duration"));
        final String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));

        // The row position lets onClick find the track in the cursor
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);

        timeText.setVisibility(View.VISIBLE);
        timeText.setText(timeString);

        final ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
        // Clearing first stops a reused row from showing the previous row's thumbnail while the
        // new one loads.
        imageView.setImageBitmap(null);
        imageUtil.loadImageLocalVideo(path, imageView);
        // Not every row layout has this view, so it is set only when found.
        if (publishedAtText != null) {
            publishedAtText.setText(publishedAt);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menuButton) {
            final int position = (Integer) view.getTag();
            final Cursor cursor = getCursor();
            // This moves the adapter's own cursor; for a tap on row 3 it is set to 3 so initTrack
            // reads that row.
            cursor.moveToPosition(position);
            final Track track = PlaylistUtil.initTrack(cursor);
            context.startActivity(new Intent(context, AppClass_Menu_Main.class)
                    .putExtra(AppConstants.EXTRA_TRACK, track)
                    .putExtra(AppConstants.EXTRA_IS_FAVORITE, true)
                    .putExtra(AppConstants.EXTRA_PLAYLIST_NAME, playlistName));
        }
    } // onClick
}
