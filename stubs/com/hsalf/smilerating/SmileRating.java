// Stand-in for the SmileRating library, which is not served here: a plain row of five tappable text faces.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of five faces, from worst (index 0) to best (index 4). Tapping a face selects it,
 * highlights it and reports its index to the listener.
 */
public class SmileRating extends LinearLayout {

    /** Reports the face the user tapped. */
    public interface OnSmileySelectionListener {
        /**
         * @param smiley     index of the face, 0 (worst) to 4 (best)
         * @param reselected true when the face tapped was already the selected one
         */
        void onSmileySelected(int smiley, boolean reselected);
    }

    private static final String[] FACES = {">:(", ":(", ":|", ":)", ":D"};
    private static final String[] LABELS = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int FACE_BACKGROUND = Color.parseColor("#EEEEEE");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#212121");
    private static final int SELECTED_BACKGROUND = Color.parseColor("#FFC107");

    private final TextView[] faceViews = new TextView[FACES.length];
    /**
     * Only taps change this; the library also offers setSelectedSmile.
     */
    private int selected = -1;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        super(context);
        init(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = dp(4);
        int padding = dp(8);
        for (int i = 0; i < FACES.length; i++) {
            final int index = i;
            TextView face = new TextView(context);
            face.setText(FACES[i]);
            face.setGravity(Gravity.CENTER);
            face.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            face.setSingleLine(true);
            face.setPadding(dp(2), padding, dp(2), padding);
            face.setClickable(true);
            face.setContentDescription(LABELS[i]);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            addView(face, params);
            faceViews[i] = face;
        }
        refresh();
    }

    private void select(int index) {
        boolean reselected = index == selected;
        selected = index;
        refresh();
        if (listener != null) {
            listener.onSmileySelected(index, reselected);
        }
    }

    private void refresh() {
        for (int i = 0; i < faceViews.length; i++) {
            boolean isSelected = i == selected;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(8));
            background.setColor(isSelected ? SELECTED_BACKGROUND : FACE_BACKGROUND);
            faceViews[i].setBackground(background);
            faceViews[i].setTextColor(isSelected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            faceViews[i].setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            faceViews[i].setSelected(isSelected);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
