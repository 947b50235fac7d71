package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.LinkedList;

/**
 * Shows the rows of a cursor in an order that can be changed by dragging. The cursor itself is
 * never reordered or closed; a list maps each display position to its cursor position.
 */
public class DragCursorAdapter extends SimpleCursorAdapter {
    // Display position -> cursor position
    private LinkedList<Integer> order = new LinkedList<Integer>();

    public DragCursorAdapter(Activity context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        // FavoritesFragment opens the drag list only with a cursor in place
        for (int i = 0; i < c.getCount(); i++) {
            order.add(i);
        }
    }

    private int toCursorPosition(int position) {
        if (position >= 0 && position < order.size()) {
            return order.get(position);
        }
        // Positions outside the order list are passed through unchanged.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(toCursorPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(toCursorPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CursorAdapter moves the cursor to the given position before bindView
        return super.getView(toCursorPosition(position), convertView, parent);
    }

    /**
     * Moves the row shown at from to the display position to, shifting the rows between.
     */
    public void move(int from, int to) {
        // The same position or one out of range leaves the order as it is.
        if (from == to || from < 0 || to < 0 || from >= order.size() || to >= order.size()) {
            return;
        }
        // With order [0,1,2,3], move(0,2) removes 0 to give [1,2,3], then inserts it at 2:
        // [1,2,0,3].
        order.add(to, order.remove(from));
        notifyDataSetChanged();
    }

    /**
     * The _id values of the rows in display order, as PlaylistUtil.setNewPosition takes them.
     */
    public LinkedList<String> getDragModel() {
        LinkedList<String> ids = new LinkedList<String>();
        Cursor c = getCursor();
        if (c == null || c.isClosed()) {
            return ids;
        }
        // The cursor is shared with the favorites list, so its position is put back afterwards
        int oldPosition = c.getPosition();
        int idColumn = c.getColumnIndexOrThrow("_id");
        for (int position : order) {
            // Cursor positions that cannot be reached are left out of the list.
            if (c.moveToPosition(position)) {
                ids.add(c.getString(idColumn));
            }
        }
        c.moveToPosition(oldPosition);
        return ids;
    }
}
