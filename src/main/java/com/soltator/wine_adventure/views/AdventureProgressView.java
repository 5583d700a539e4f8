package com.soltator.wine_adventure.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal bar of how much of an adventure is done, in percent. */
public class AdventureProgressView extends ProgressBar {

    public AdventureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setPercentage(int percentage) {
        setProgress(Math.max(0, Math.min(100, percentage)));
    }
}
