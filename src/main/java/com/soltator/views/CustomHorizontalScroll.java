/*
 * Behaves as a plain horizontal scroll view until setDisableStatus(true) is called; after that it
 * neither takes touches away from its children nor scrolls on touches of its own.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view whose swiping can be switched off. */
public class CustomHorizontalScroll extends HorizontalScrollView {
    private boolean disabled;

    public CustomHorizontalScroll(Context context) {
        super(context);
    }

    public CustomHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableStatus(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled it never intercepts, so its children still receive their touches.
        return !disabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled turns down the gesture, so it is not handled here.
        return !disabled && super.onTouchEvent(event);
    }
}
