/*
 * Fills search result rows from a cursor's title and _data columns, loading each thumbnail from
 * the _data path; closed and dropdown rows go through the same filling step, so both look alike.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class SearchCursorAdapter extends SimpleCursorAdapter {

    private static int layoutId = R.layout.app_design_row_search_vid;
    protected LayoutInflater inflater;
    protected Context context;
    private final ImageUtil imageUtil;

    public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, layoutId, c, from, to, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageUtil = AppClass_My.getInstance().getImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutId, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // Runs after the parent's from and to binding, so the title it sets is the one shown.
        populateView(view, cursor);
    }

    private View populateView(View convertView, Cursor cursor) {
        final TextView titleText = (TextView) convertView.findViewById(R.id.title);

        final ImageView iconView = (ImageView) convertView.findViewById(R.id.thumbnail);

        final String title = cursor.getString(cursor.getColumnIndex("title"));
        final String path = cursor.getString(cursor.getColumnIndex("_data"));
        titleText.setText(title);
        // Cleared first so a reused row does not keep the old thumbnail while the new one loads.
        iconView.setImageBitmap(null);
        imageUtil.loadImageLocalVideo(path, iconView);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, ignoring convertView; getItem gives the cursor
        // moved to that position, which populateView then reads.
        View v = inflater.inflate(layoutId, parent, false);
        return populateView(v, (Cursor) getItem(position));
    }
}
