package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose rows are reordered by dragging: the row touched first follows the finger, and each
 * row it passes over moves the item through DragCursorAdapter.move.
 */
public class AppLstVw_DragSort extends ListView {
    // Display position of the row being dragged, or INVALID_POSITION
    private int dragPosition = INVALID_POSITION;

    public AppLstVw_DragSort(Context context) {
        super(context);
    }

    public AppLstVw_DragSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on a row is taken from the row's own views, so every move reaches the drag
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) != INVALID_POSITION) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the row under the finger; a touch between rows leaves the list to
                // scroll normally.
                dragPosition = pointToPosition((int) ev.getX(), y);
                if (dragPosition == INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }
                int position = pointToPosition((int) ev.getX(), y);
                if (position != INVALID_POSITION && position != dragPosition) {
                    // Each step moves the item by one hop, from its current row to the row under
                    // the finger.
                    moveItem(dragPosition, position);
                    // The dragged item now sits at position, so the next move starts from there.
                    dragPosition = position;
                }
                // Near the top or bottom edge the list scrolls, so rows out of view can be reached
                int edge = getHeight() / 6;
                if (y < edge) {
                    smoothScrollBy(-edge / 2, 50);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy(edge / 2, 50);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition == INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }
                // Ends the drag; the order set by the moves stays in place.
                dragPosition = INVALID_POSITION;
                return true;
        }
        // Other actions (e.g. a second finger) are ignored while a row is dragged
        return dragPosition != INVALID_POSITION || super.onTouchEvent(ev);
    }

    /**
     * Moves the item shown at from to the position to; only a DragCursorAdapter can reorder.
     */
    public void moveItem(int from, int to) {
        ListAdapter adapter = getAdapter();
        // With any other adapter a drag leaves the rows as they are.
        if (adapter instanceof DragCursorAdapter) {
            ((DragCursorAdapter) adapter).move(from, to);
        }
    }
}
