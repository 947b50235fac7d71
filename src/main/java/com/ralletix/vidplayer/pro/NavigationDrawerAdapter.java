/*
 * Shows drawer rows of text with a left icon and paints the selected row, and the row under a
 * finger, in selected_gray. A touch listener on each row tracks the pressed row while a click
 * listener reports the row's adapter position to the registered callbacks; selectPosition moves
 * the selection and redraws the old and new rows.
 */
package com.ralletix.vidplayer.pro;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.DrawerViewHolder> {

    private List<DrawerItem> items;
    private NavigationDrawerCallbacks navigationDrawerCallbacks;
    /**
     * Starts at 0, so the first row is painted as selected until selectPosition is called.
     */
    private int selectedPosition;
    /**
     * NO_POSITION means no row is being touched.
     */
    private int touchedPosition = RecyclerView.NO_POSITION;

    public NavigationDrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return navigationDrawerCallbacks;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        this.navigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_design_drawer_row, viewGroup, false);
        final DrawerViewHolder drawerViewHolder = new DrawerViewHolder(rowView);
        drawerViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down marks the row, up or cancel clears it; these return false so the click
                // listener still gets the events, while any other action returns true and is
                // consumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setTouchedPosition(drawerViewHolder.getAdapterPosition());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setTouchedPosition(RecyclerView.NO_POSITION);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        return true;
                }
                return false;
            }
        });
        drawerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callbacks set, a click does nothing.
                if (navigationDrawerCallbacks != null)
                    navigationDrawerCallbacks.onNavigationDrawerItemSelected(drawerViewHolder.getAdapterPosition());
            }
        });
        return drawerViewHolder;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder drawerViewHolder, int i) {
        drawerViewHolder.textView.setText(items.get(i).getText());
        drawerViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getDrawable(), null, null, null);
        // Both highlights share one colour; a row is clear only when it is neither selected nor
        // touched.
        if (selectedPosition == i || touchedPosition == i)
            drawerViewHolder.itemView.setBackgroundColor(drawerViewHolder.itemView.getContext().getResources().getColor(R.color.selected_gray));
        else drawerViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setTouchedPosition(int position) {
        int oldTouchedPosition = touchedPosition;
        touchedPosition = position;
        // NO_POSITION is -1, so the checks skip it; lifting a finger from row 2 gives old 2 and
        // new -1, and only row 2 is redrawn.
        if (oldTouchedPosition >= 0)
            notifyItemChanged(oldTouchedPosition);
        if (position >= 0)
            notifyItemChanged(position);
    }

    public void selectPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        // There is no check here, so selecting the row already selected simply redraws it twice.
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != items ? items.size() : 0);
    }

    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
