package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame as tall as its content even where its parent asks it to fill (in a scrolling list). */
public class WrapContentFrameLayout extends FrameLayout {

    public WrapContentFrameLayout(Context context) {
        super(context);
    }

    public WrapContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
