/*
 * A RecyclerView that calls its load-more listeners when the user scrolls down near the end of a
 * list laid out by a LinearLayoutManager. A loading flag blocks repeat requests until data comes
 * back. The flag is cleared by inserts into the observed adapter, setLoaded, setLastPage or a new
 * adapter. setLastPage stops requests until setAdapter resets the state, and the scroll listener
 * can be detached and reattached.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list that tells its listeners to load more when it is scrolled near its end, until the last page. */
public class PaginatedRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * How close, in items, the last visible position may come to the end before more is requested.
     */
    static final int VISIBLE_THRESHOLD = 5;

    private final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private boolean lastPage;
    private boolean loading;
    private Adapter observedAdapter;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Any insert ends the wait, so an adapter that appends a page need not call setLoaded.
            // notifyDataSetChanged does not reach this callback.
            loading = false;
        }
    };
    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count (dy > 0), and only with a LinearLayoutManager or one of
            // its subclasses.
            if (loading || lastPage || dy <= 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int total = layoutManager.getItemCount();
            // With 20 items, last visible position 15 triggers because 15 + 5 >= 20; position 14
            // does not.
            if (total > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
                loading = true;
                // Iterates over a copy, so a listener may add listeners during the callback
                // without a ConcurrentModificationException.
                for (OnLoadMoreListener listener : new ArrayList<>(loadMoreListeners)) {
                    listener.onLoadMore();
                }
            }
        }
    };

    public PaginatedRecyclerView(Context context) {
        this(context, null);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** Stops asking for more pages. */
    public void disableOnScrollListener() {
        removeOnScrollListener(scrollListener);
    }

    /** Asks for more pages again. */
    public void enableOnScrollListener() {
        // Removing first keeps the scroll listener from being registered twice when this is called
        // repeatedly.
        removeOnScrollListener(scrollListener);
        addOnScrollListener(scrollListener);
    }

    /** The last page has arrived. */
    public void setLastPage() {
        lastPage = true;
        loading = false;
    }

    /** A page has arrived and more may follow. */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the old adapter so its inserts no longer clear loading.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        // A new adapter starts fresh, so paging resumes even after setLastPage.
        lastPage = false;
        loading = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
        }
    }
}
