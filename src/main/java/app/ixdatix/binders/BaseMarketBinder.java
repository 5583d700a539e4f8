package app.ixdatix.binders;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.SoltatorSession;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import io.AnalyticsTracker;
import app.feed.BandAdapter;
import app.helpers.DataSetModificationHelper;
import app.lifecycle.BinderLifecycle;
import app.lifecycle.SuccessCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.support2.ActivitySource;

/**
 * General contract every market band must fulfill.
 */
public abstract class BaseMarketBinder<T extends RecyclerView.ViewHolder> extends AdapterSection<T> implements BinderLifecycle {

    public static final int VIEW_TYPE_DEFAULT = 0;

    public SuccessCallback callback;
    public FragmentManager fragmentManager;
    public boolean cancelled;
    public FragmentActivity fragmentActivity;
    public BandAdapter vintageAdapter;

    public final AdapterConfig context;
    public Set<Long> excludedVintageIds = new HashSet<>();

    public BaseMarketBinder(AdapterConfig context) {
        super(context);
        this.context = context;
    }

    public int getViewType() {
        // The position is looked up with VIEW_TYPE_DEFAULT (0) and also reported to analytics as
        // the band position.
        return context.getPosition(this, VIEW_TYPE_DEFAULT);
    }

    /**
     * Loads deals for the list of currently displayed vintages.
     *
     * @param startIndex index for the first item in the list that is currently visible.
     * @param endIndex   index for the last item in the list that is currently visible.
     * @param cache      cached prices by vintage id, or null to use the vintages' own price availability.
     */
    public void loadDeals(int startIndex, int endIndex, androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> cache) {
        // Without a vintage adapter the list stays empty, so no vintage is checked, fetched or
        // updated.
        List displayedVintages = Collections.emptyList();

        if (vintageAdapter != null) {
            displayedVintages = vintageAdapter.getVintages();
        }

        // Vintages without a known XDO deal, sized for the visible range.
        ArrayList<Vintage> uncachedVintages = new ArrayList<>(endIndex - startIndex + 1);

        // Maps adapter positions to the market price ids of the vintages with an XDO deal.
        androidx.collection.SparseArrayCompat<Long> vintages = new androidx.collection.SparseArrayCompat<>(endIndex - startIndex + 1);

        // Iterate from the first visible, to the last visible item in the vintage list.
        for (int index = startIndex; index <= endIndex; index++) {
            // Visible positions past the end of the vintage list are ignored.
            if (displayedVintages.size() > index) {
                Vintage vintage = (Vintage) displayedVintages.get(index);
                PriceAvailability availability = vintage.getPriceAvailability();

                // When a cache is given, the vintage's own availability is never consulted. A
                // vintage missing from the cache counts as having no deal, even if its own price
                // is XDO.
                if (cache != null && cache.containsKey(vintage.getId()) && cache.get(vintage.getId()) != null &&
                        PriceAvailabilityType.xdo == cache.get(vintage.getId()).type) {
                    // XDO deal known from the cache.
                    vintages.put(index, cache.get(vintage.getId()).id);
                } else if (cache == null && availability != null && availability.getMarketPrice() != null &&
                        PriceAvailabilityType.xdo == availability.getMarketPrice().getType()) {
                    // XDO deal known from the vintage itself.
                    vintages.put(index, availability.getMarket_price_id());
                } else {
                    // No known XDO deal.
                    uncachedVintages.add(vintage);
                }
            }
        }

        BandAdapter dealsAdapter = vintageAdapter;
        // Falls back to "" when no country preference is stored.
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");

        // List of positions to refresh once the deals arrive.
        List selectedItems = new ArrayList<>();

        // A list of deals that are missing in the deal cache, to be fetched from the API.
        List<Long> attainable = new ArrayList<>();
        // Every XDO position is queued for refresh, but only price ids missing from dealCache are
        // requested. If all are cached, no request is made and nothing is refreshed from here.
        for (int i = 0; i < vintages.size(); i++) {
            selectedItems.add(vintages.keyAt(i));

            if (!VintageListAdapter.dealCache.contains(vintages.valueAt(i))) {
                attainable.add(vintages.valueAt(i));
            }
        }

        // Fetch missing deals.
        if (!attainable.isEmpty() && dealsAdapter != null) {
            // Execute the deal fetch as asynchronous operation.
            String state = null;
            // The state preference is sent only for the "us" country. Otherwise it is null.
            if ("us".equals(countryCode)) {
                state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
            }

            SoltatorSession.getInstance().getRestInterface().getDeals(countryCode, state, 0, attainable).enqueue(new DealsResponseCallback(this, selectedItems, dealsAdapter));
        }

        // Hand the vintages without a known deal to the adapter.
        if (vintageAdapter != null) {
            // The flag is set even when no fetch was issued.
            vintageAdapter.dealsRequested = true;
            DataSetModificationHelper.updateVintages(vintageAdapter, uncachedVintages);
        }
    }

    /**
     * Returns the band title for the given adapter.
     */
    public String getSectionTitle(com.soltator.activities.VintageListAdapter adapter) {
        if (adapter instanceof BandAdapter)
            return "Perfect Bottles";
        else
            return "Labels";
    }

    /**
     * Removes all vintages that belong to the excluded vintages list.
     */
    public List<Vintage> removeExcluded(List<Vintage> vintages) {
        if (vintages != null && !vintages.isEmpty() && !excludedVintageIds.isEmpty()) {
            int size = vintages.size();
            for (int i = 0; i < size; i++) {
                // After a removal, the next element moves into slot i, so i and size step back to
                // check that slot again. The list is changed in place and the same instance is
                // returned.
                if (excludedVintageIds.contains(vintages.get(i).getId())) {
                    vintages.remove(i);
                    i--;
                    size--;
                }
            }
        }
        return vintages;
    }

    public void notifyError() {
        if (!cancelled) {
            // callback must have been set, normally by load, before this is called. After cancel()
            // the result is dropped and only logged.
            callback.onError();
        } else {
            Log.w("n", "Can't call onError as binder has been canceled");
        }
    }

    public void notifySuccess() {
        if (!cancelled) {
            callback.onSuccess();
        } else {
            Log.w("n", "Can't call onSuccess as binder has been canceled");
        }
    }

    public void excludeCartItems(CartBackend cart) {
        if (cart != null && cart.items != null) {
            for (CartItemBackend item : cart.items) {
                // Each cart item must have a non-null vintage.
                excludedVintageIds.add(item.vintage.getId());
            }
        }
    }

    @Override
    public void onResume() {
        // attached drives getItemCount: the band shows one row while resumed and none while
        // paused.
        attached = true;
    }

    @Override
    public void onPause() {
        attached = false;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public boolean attached;

    /** Rebinds the band's row at the given position, e.g. once it is attached. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Return display if attached.
        int r = attached ? 1 : 0;
        // The result is always 1 when attached and 0 otherwise.
        return r == 0 ? 0 : r;
    }

    /**
     * Configuration method for the exact usage of the binder.
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        // A null cache makes loadDeals use each vintage's own price availability.
        recyclerView.addOnScrollListener(new VisibleRangeScrollListener(this, null));
    }

    public void setVintages(List<Vintage> vintages, FragmentActivity activity, FragmentManager fragmentManager, AnalyticsTracker.AnalyticsEvent choiceEvent, ActivitySource source) {
        // Each call creates a new BandAdapter and replaces any previous one. Vintages are appended
        // only if the new adapter's list is non-null.
        BandAdapter vintageListAdapter = new BandAdapter(activity, choiceEvent, source, false, fragmentManager, null);
        vintageAdapter = vintageListAdapter;

        // Set band vintages.
        List<Vintage> vintageAdapterVintages = vintageListAdapter.vintages;
        if (vintageAdapterVintages != null) {
            vintageAdapterVintages.addAll(vintages);
            vintageListAdapter.notifyVintagesChanged();
        }
    }
}
