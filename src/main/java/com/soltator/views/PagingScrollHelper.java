package com.soltator.views;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled near its end. Offsets count the items loaded so
 * far; a page shorter than the page size means there is no more to load.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {

    public interface Callbacks {
        void loadNextPage(long offset);
    }

    static final String STATE_OFFSET = "paging_offset";
    static final String STATE_LAST_PAGE = "paging_last_page";
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int VISIBLE_THRESHOLD = 5;

    public final Callbacks callbacks;
    public long offset;
    public boolean loading;
    public boolean lastPage;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public PagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        this.callbacks = callbacks;
        if (savedInstanceState != null) {
            offset = savedInstanceState.getLong(STATE_OFFSET);
            lastPage = savedInstanceState.getBoolean(STATE_LAST_PAGE);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** A page of count items arrived. */
    public void setAdded(int count) {
        loading = false;
        offset += count;
        lastPage = count < pageSize;
    }

    /** The page could not be loaded; scrolling asks for it again. */
    public void setRetry() {
        loading = false;
    }

    /** Starts again from the first page. */
    public void reset() {
        offset = 0;
        loading = false;
        lastPage = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_OFFSET, offset);
        outState.putBoolean(STATE_LAST_PAGE, lastPage);
    }

    /** The offset the next page starts at. */
    public long nextOffset() {
        return offset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || lastPage || dy < 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        if (total > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            callbacks.loadNextPage(nextOffset());
        }
    }
}
