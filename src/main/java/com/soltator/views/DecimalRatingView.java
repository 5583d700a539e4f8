/*
 * A five-star rating bar that moves in tenths and snaps its value to one decimal when the finger
 * lifts.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRatingBar;

/** The user's rating in steps of a tenth of a star (0 while none is given). */
public class DecimalRatingView extends AppCompatRatingBar {

    public DecimalRatingView(Context context) {
        this(context, null);
    }

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.1F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Rounds to the nearest tenth only on release. For example, 3.46 gives round(34.6) =
            // 35, which becomes 3.5.
            setRating(Math.round(getRating() * 10) / 10F);
        }
        return handled;
    }
}
