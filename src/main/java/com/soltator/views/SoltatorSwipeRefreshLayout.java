package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A swipe-to-refresh layout in the app's colours that remembers whether a refresh is running. */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean inRefreshState;

    public SoltatorSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.ruby_bold);
    }

    public boolean isInRefreshState() {
        return inRefreshState;
    }

    /** Starts or stops the spinner; stopping is posted so it also works during layout. */
    public void setInRefreshState(final boolean refreshing) {
        this.inRefreshState = refreshing;
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(inRefreshState);
            }
        });
    }
}
