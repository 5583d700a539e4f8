/*
 * Linear layout manager whose horizontal scrolling is turned off, leaving the rest of its layout
 * behaviour unchanged.
 */
package app.click;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollingLayoutManager extends LinearLayoutManager {
    public NonScrollingLayoutManager(WineSummaryAdapter context, Context context1, int horizontal, boolean b) {
        super(context1, horizontal, b);
    }

    @Override public boolean canScrollHorizontally() {
        return false;
    }
}
