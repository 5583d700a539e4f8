/*
 * Generic base for market list sections. It holds the section's items and reads them under the
 * object's lock, and asks the adapter config for the section's offset. It records a display event
 * for each inflated view, and records a show event at most once per band type and position. It
 * also splits the visible vintages between a deal-price loader and a general price refresher.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import market.MarketContext;
import app.nortador.DealPriceLoader;
import app.support2.DebugLog;
import io.AnalyticsTracker;
import listeners.EventListener;
import app.model.SectionType;
import updates.ListUpdater;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class MarketBand<T, K extends RecyclerView.ViewHolder> extends AdapterSection<K> {

    /**
     * Set by the constructor to the MarketContext passed in; getOffset asks it for this section's
     * offset.
     */
    public AdapterConfig context;
    /**
     * Created with capacity 50; getItem and getItemCount read it under this object's lock.
     */
    public final List<T> items = new ArrayList<>(50);

    public int getOffset() {
        int offset = 0;
        // Any exception from the config, including a null context, leaves the offset at 0.
        try {
            offset = context.getOffset(this, offset);
        } catch (Exception e) {
            // falls back to 0
        }
        return offset;
    }

    public abstract SectionType getBandType();

    public synchronized T getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Keys of bands already tracked, built by trackBandShown.
     */
    public final Set<Integer> shownBands = new HashSet<>();

    @Override
    public void bindViewHolder(K master, int master1) {

    }

    public View createView(int layoutId, ViewGroup parent) {
        // Records a card-displayed event every time a view is inflated, not once per band.
        DebugLog.Event.CARD_DISPLAYED.track(getBandType());
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        Locale locale = CoreApplication.locale;

        return view;
    }

    public MarketBand(MarketContext marketContext) {
        super(marketContext);
        this.context = marketContext;
    }

    public void handleError(EventListener callback) throws IOException {
        callback.onError();
    }

    public abstract String getTrackingName();

    /**
     * Tracks the band once per band type and position.
     */
    public synchronized void trackBandShown(int position, Serializable... extraParams) {
        // Example: a band type with ordinal 3 at position 7 gives key 307.
        int key = getBandType().ordinal() * 100 + position;
        // The check and the add run under the object's lock, so two threads cannot both track the
        // same key.
        if (!shownBands.contains(key)) {
            shownBands.add(key);
            // The extra parameters are passed through unchanged, together with the tracking name
            // and position.
            AnalyticsTracker.getInstance().trackWithExtras(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND,  extraParams, "Band type", getTrackingName(), "Position of the band", position);
        }
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    public void bindPrices(int firstVisibleItem, int lastVisibleItem, RecyclerView.Adapter adapter, List<Vintage> vintages, androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceFilter) {
        final List<Vintage> toCheck = new ArrayList<>(lastVisibleItem - firstVisibleItem + 1);
        final androidx.collection.SparseArrayCompat<Long> priceIds = new androidx.collection.SparseArrayCompat<>(lastVisibleItem - firstVisibleItem + 1);

        // Positions at or past the end of vintages are skipped, so rows outside the current list
        // size are left alone.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (vintages.size() <= i) continue;

            Vintage vintage = vintages.get(i);
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            // When a filter is given, it alone decides. A vintage whose filter entry has type xdo
            // gets that entry's id. The vintage's own price availability is consulted only when
            // priceFilter is null.
            if (priceFilter != null && priceFilter.containsKey(vintage.getId()) && priceFilter.get(vintage.getId()) != null && PriceAvailabilityType.xdo == priceFilter.get(vintage.getId()).type) {
                // priceIds is keyed by adapter position i, not by vintage id.
                priceIds.put(i, priceFilter.get(vintage.getId()).id);
            } else if (
                    priceFilter == null && priceAvailability != null && priceAvailability.getMarketPrice() != null &&
                            PriceAvailabilityType.xdo == priceAvailability.getMarketPrice().getType()) {
                priceIds.put(i, priceAvailability.getMarket_price_id());
            } else {
                // Every other vintage, including one whose filter entry has another type or no
                // entry at all, goes to ListUpdater for a price update.
                toCheck.add(vintage);
            }
        }

        DealPriceLoader.loadDealPrices(adapter, priceIds);
        ListUpdater.updatePrices(adapter, toCheck);
    }
}
