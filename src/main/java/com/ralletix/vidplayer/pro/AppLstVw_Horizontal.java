/*
 * Lays every adapter item out side by side in one row and scrolls it horizontally. fillChildren
 * makes one child per item whenever the adapter is set or reports a change. onLayout measures each
 * child at the strip's height, sums the widths into contentWidth and places the children shifted
 * left by offsetX. The gesture detector takes all touches: drags keep offsetX between 0 and
 * maxOffset and move the children directly, while taps and long presses are mapped to the child
 * under the finger and reported through the AdapterView listeners.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal strip that shows every adapter item side by side, scrolled by finger drag.
 */
public class AppLstVw_Horizontal extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * Horizontal scroll in pixels, kept between 0 and maxOffset; each child starts at -offsetX
     * plus the widths of the children before it.
     */
    private int offsetX;
    /**
     * Sum of the measured child widths from the last layout; maxOffset depends on it, so scrolling
     * is capped at zero until the first layout has run.
     */
    private int contentWidth;
    /**
     * Reused by childIndexAt for each child's bounds during touch handling.
     */
    private final Rect hitRect = new Rect();

    /**
     * Rebuilds the children on any data change or invalidation, so the strip holds exactly
     * getCount() views.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public AppLstVw_Horizontal(Context context) {
        super(context);
        init(context);
    }

    public AppLstVw_Horizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child indexes equal adapter positions because fillChildren adds one child per
                // item in order, so the hit index is passed on as the position.
                int pos = childIndexAt(e.getX(), e.getY());
                if (pos >= 0) {
                    performItemClick(getChildAt(pos), pos, adapter.getItemId(pos));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int pos = childIndexAt(e.getX(), e.getY());
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (pos >= 0 && listener != null && listener.onItemLongClick(
                        AppLstVw_Horizontal.this, getChildAt(pos), pos, adapter.getItemId(pos))) {
                    // Haptic feedback is given only when the listener reports that it consumed the
                    // long press.
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the finger travel since the last scroll event and is positive when
                // dragging left; e.g. offsetX 100, dx 30 and maxOffset 120 give newOffset 120 and
                // delta 20, so every child moves 20 px left.
                int newOffset = Math.max(0, Math.min(offsetX + (int) dx, maxOffset()));
                int delta = newOffset - offsetX;
                offsetX = newOffset;
                for (int i = 0; i < getChildCount(); i++) {
                    // Children are shifted in place rather than laid out again; the next onLayout
                    // recomputes the same positions from offsetX.
                    getChildAt(i).offsetLeftAndRight(-delta);
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge, and because all views are removed first, the old
        // adapter's children are not offered as convert views.
        offsetX = 0;
        removeAllViewsInLayout();
        fillChildren();
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // One child per item, reusing the old child at the same index as the convert view
    private void fillChildren() {
        int count = getCount();
        // Old children are copied out before removal so the adapter can recycle them by index;
        // when the count has grown, positions past the old count get a null convert view.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children without layout params get wrap-content width and full height; measureItem
            // treats any non-positive width as unbounded.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Adding in layout avoids a layout request for each child; the single requestLayout
            // below covers them all.
            addViewInLayout(child, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    private void measureItem(View child, int heightSpec) {
        int width = child.getLayoutParams().width;
        // Only a positive fixed width is measured exactly; MATCH_PARENT and WRAP_CONTENT are
        // negative constants, so they measure unbounded and the child takes its natural width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightSpec);
            contentWidth += child.getMeasuredWidth();
        }
        // Clamped again because the items or the strip width may have changed since the last
        // scroll; e.g. content shrinking from 800 to 500 px in a 400 px strip lowers an offset of
        // 300 to 100.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    private int maxOffset() {
        // Content 1000 px wide in a 400 px strip allows 600 px of scroll; content narrower than
        // the strip gives 0, so it cannot scroll.
        return Math.max(0, contentWidth - getWidth());
    }

    /**
     * Returns the first child whose bounds, in this view's coordinates, contain the point, or -1
     * when the touch falls between or past the items.
     */
    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taps and drags are handled here for the whole strip, not by the items
        gestureDetector.onTouchEvent(ev);
        // Always reports the event as consumed, and the event is never passed on, so children
        // receive no touches.
        return true;
    }
}
