/*
 * Autocomplete field with a close icon in its right compound-drawable slot. When a touch is lifted
 * over that icon, the text is cleared.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class AppClass_MyAutoComTxtVw extends AutoCompleteTextView {
    /**
     * The field initializer runs after the superclass constructor and before setupClearButton, so
     * the icon exists when its bounds are set.
     */
    private Drawable closeIcon = getResources().getDrawable(R.drawable.app_ic_close_small);

    public AppClass_MyAutoComTxtVw(Context context) {
        super(context);
        setupClearButton();
    }
    public AppClass_MyAutoComTxtVw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClearButton();
    }
    public AppClass_MyAutoComTxtVw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClearButton();
    }
    void setupClearButton() {
        // setCompoundDrawables uses each drawable's current bounds, so without this the icon would
        // have zero size.
        closeIcon.setBounds(0, 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        // Keeps the left, top and bottom drawables and replaces only the right one, index 2.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], 
                closeIcon, getCompoundDrawables()[3]);    
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppClass_MyAutoComTxtVw et = AppClass_MyAutoComTxtVw.this;
                if (et.getCompoundDrawables()[2] == null) return false;
                if (event.getAction() != MotionEvent.ACTION_UP) return false;     
                // For example, with width 400, right padding 16 and icon width 48, a lift at x
                // greater than 336 clears the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - closeIcon.getIntrinsicWidth()) {
                    et.setText("");
                }
                // Returning false lets the view still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }
}
