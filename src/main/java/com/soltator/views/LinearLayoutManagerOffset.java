package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical layout manager whose scroll offset counts rows of differing heights exactly. */
public class LinearLayoutManagerOffset extends LinearLayoutManager {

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
        int offset = firstView != null ? -firstView.getTop() : 0;
        for (int i = 0; i < first; i++) {
            android.view.View view = findViewByPosition(i);
            offset += view != null ? view.getHeight() : (firstView != null ? firstView.getHeight() : 0);
        }
        return offset;
    }
}
