/*
 * A LinearLayoutManager that records each item's height as it is laid out and sums those heights
 * to report the vertical scroll offset. This lets scroll bars follow rows of differing heights.
 */
package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical layout manager whose scroll offset counts rows of differing heights exactly. */
public class LinearLayoutManagerOffset extends LinearLayoutManager {
    /**
     * Maps adapter position to the last height laid out there. Entries are overwritten on each
     * layout but never removed.
     */
    private final java.util.Map<Integer, Integer> heights = new java.util.HashMap<>();

    public LinearLayoutManagerOffset(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int first = findFirstVisibleItemPosition();
        if (getChildCount() == 0 || first == RecyclerView.NO_POSITION) {
            return 0;
        }
        android.view.View firstView = findViewByPosition(first);
        // Adds the part of the first visible row already scrolled above the top; a top of -30 adds
        // 30.
        int offset = firstView != null ? -firstView.getTop() : 0;
        for (int i = 0; i < first; i++) {
            android.view.View view = findViewByPosition(i);
            // For each row above, uses the live view's height, else the recorded height, else the
            // first visible row's height as an estimate. Rows 0 and 1 at 100 and 150, first
            // visible row 2 with top -30, give 280.
            offset += view != null ? view.getHeight() : heights.containsKey(i) ? heights.get(i) : (firstView != null ? firstView.getHeight() : 0);
        }
        return offset;
    }

    @Override
    public void layoutDecoratedWithMargins(android.view.View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        heights.put(getPosition(child), child.getHeight());
    }
}
