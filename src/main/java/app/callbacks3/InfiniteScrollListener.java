/*
 * Tracks whether a list view has been scrolled to its last item, and clears that flag once
 * scrolling comes to rest while a network connection exists. The constructor ignores the fragment
 * it receives, so reachedEnd is the only state.
 */
package app.callbacks3;

import android.widget.AbsListView;

import com.soltator.fragments.TopListsFragment;

import network.NetworkStatus;

public class InfiniteScrollListener implements AbsListView.OnScrollListener {
    public boolean reachedEnd;

    public InfiniteScrollListener(TopListsFragment fragment) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last visible position reaches the item count, e.g. first 15 plus 5 visible
        // against 20 items; an empty list (0 + 0 >= 0) also counts as the end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.reachedEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!NetworkStatus.isConnected()) {
            return;
        }
        // Scroll state 0 is AbsListView's idle state; while offline the flag is left set.
        if (this.reachedEnd && scrollState == 0) {
            this.reachedEnd = false;
        }
    }
}
