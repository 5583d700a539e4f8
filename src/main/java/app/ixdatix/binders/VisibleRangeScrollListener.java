package app.ixdatix.binders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

/**
 * Scroll listener for detecting when the RecyclerView is idle and loading data for the new view range is possible.
 */
public class VisibleRangeScrollListener extends RecyclerView.OnScrollListener {

    public final BaseMarketBinder binder;
    public final androidx.collection.LongSparseArray callback;

    /**
     * Custom implementation of a scroll listener used for lazy loading of deals.
     * @param binder the binder which is being scrolled.
     * @param callback cached prices by vintage id, passed on to the binder.
     */
    public VisibleRangeScrollListener(BaseMarketBinder binder, androidx.collection.LongSparseArray callback) {
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Without an adapter there are no items to load deals for.
        if (recyclerView.getAdapter() == null) return;

        // Deals load only once scrolling settles, so there is one request per stop rather than one
        // per scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // With any other layout manager the visible range is unknown, and no deals are
                // loaded.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // Get the visible range of items from the layout manager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                    // Load deals for the new range.
                    binder.loadDeals(firstVisiblePos, lastVisiblePos, callback);
                }
            } catch (Exception e) {
                // Exceptions from loadDeals are logged and swallowed so they never escape the
                // scroll callback.
                CoreApplication.instance.logException(e);
            }
        }
    }
}
