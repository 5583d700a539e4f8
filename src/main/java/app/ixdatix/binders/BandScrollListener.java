/*
 * Scroll listener that waits for a RecyclerView to come to rest, takes the range of visible
 * positions and hands it to MarketBand.bindPrices. The adapter, vintage list and price filter it
 * passes along were captured at construction. It ignores lists with no adapter, any state other
 * than idle, and layout managers that are not a LinearLayoutManager or a subclass of one.
 */
package app.ixdatix.binders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.List;

/**
 * Binds the prices of the visible vintages once scrolling stops.
 */
public class BandScrollListener extends RecyclerView.OnScrollListener {

    public final MarketBand band;
    public final RecyclerView.Adapter adapter;
    public final List vintages;
    public final androidx.collection.LongSparseArray priceFilter;

    public BandScrollListener(MarketBand band, RecyclerView.Adapter adapter, List vintages, androidx.collection.LongSparseArray priceFilter) {
        this.band = band;
        this.adapter = adapter;
        this.vintages = vintages;
        this.priceFilter = priceFilter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView.getAdapter() == null) return;

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // The adapter passed on is the one captured at construction, not
                    // recyclerView.getAdapter().
                    band.bindPrices(firstVisibleItem, lastVisibleItem, adapter, vintages, priceFilter);
                }
            } catch (Exception e) {
                // Any exception raised while binding prices is logged here and not rethrown out of
                // the scroll callback.
                CoreApplication.instance.logException(e);
            }
        }
    }
}
