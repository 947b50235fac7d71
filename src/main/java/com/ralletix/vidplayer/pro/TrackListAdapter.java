/*
 * Lists Track objects with a title and a thumbnail loaded from each track's path, and shows a play
 * icon on the one row whose index equals the play position. The tracks are added into the
 * adapter's own store at construction, and getView reads them back through getItem.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TrackListAdapter extends ArrayAdapter<Track> {
    private Context context;
    private ArrayList<Track> tracks;
    private int layoutId = R.layout.app_design_row_track_list_vid;
    protected AppClass_My app;
    protected LayoutInflater inflater;
    private ImageUtil imageUtil;
    /**
     * Starts at 0, so the first row shows the icon until setPlayPosition is called; setting it
     * does not redraw, so rows change only on their next getView.
     */
    private int position;

    public TrackListAdapter(Context context, ArrayList<Track> tracks) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0);
        this.context = context;
        this.tracks = tracks;
        this.inflater = LayoutInflater.from(context);
        app = AppClass_My.getInstance();
        imageUtil = app.getImageUtil();
        addAll(tracks);
    }

    public int getPlayPosition() {
        return position;
    }

    public void setPlayPosition(int position) {
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder trackViewHolder;

        // A view holder is made only for a new row; reused rows carry it as their tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            trackViewHolder = new TrackViewHolder();

            trackViewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            trackViewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.image);
            trackViewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play);

            convertView.setTag(trackViewHolder);
        }

        trackViewHolder = (TrackViewHolder) convertView.getTag();
        Track track = getItem(position);
        trackViewHolder.titleView.setText(track.getName());
        imageUtil.loadImageLocalVideo(track.getPath(), trackViewHolder.thumbnailView);
        // Only the row at the current play position shows the play icon
        if (getPlayPosition() == position) {
            trackViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon on every other row matters because a reused view may still show it
            // from an earlier row; with play position 2 only row 2 shows it.
            trackViewHolder.playIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class TrackViewHolder {
        private TextView titleView;
        private ImageView thumbnailView;
        private ImageView playIcon;
    }
}
