/*
 * Editable text field that puts a close icon in its right compound drawable and clears its text
 * when a touch ends over that icon.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class AppClass_MyEdtTxt extends EditText {
    private Drawable closeIcon = getResources().getDrawable(R.drawable.app_ic_close_small);

    public AppClass_MyEdtTxt(Context context) {
        super(context);
        setupClearButton();
    }
    public AppClass_MyEdtTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClearButton();
    }
    public AppClass_MyEdtTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClearButton();
    }
    void setupClearButton() {
        // Explicit bounds are needed because setCompoundDrawables draws each drawable at the
        // bounds it already has.
        closeIcon.setBounds(0, 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], 
                closeIcon, getCompoundDrawables()[3]);    
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppClass_MyEdtTxt et = AppClass_MyEdtTxt.this;
                // If the right drawable slot has been emptied, touches are left to normal
                // handling.
                if (et.getCompoundDrawables()[2] == null) return false;
                if (event.getAction() != MotionEvent.ACTION_UP) return false;     
                // For example, with width 300, right padding 10 and icon width 40, any release at
                // x above 250 empties the field.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - closeIcon.getIntrinsicWidth()) {
                    et.setText("");
                }
                // The event is never consumed, so the field's own focus and cursor handling still
                // runs after clearing.
                return false;
            }
        });
    }
}
