/*
 * Fetches deal data for adapter rows whose price IDs are not yet in VintageListAdapter.dealCache,
 * fills that cache and the stored vintages from the response, and tells the adapter which rows
 * changed. The SparseArrayCompat maps adapter position to price ID. It is read twice: once to pick
 * the uncached IDs before the request, and again inside the callback to map each returned ID back
 * to a position. Its contents are therefore expected to still match the adapter when the response
 * arrives.
 */
package app.nortador;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.VintageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads deal prices for a list of price IDs.
 */
public class DealPriceLoader {

    /**
     * Fetches deal prices for the given price IDs from the API.
     * Caches the results and notifies the adapter of changes.
     *
     * @param adapter The adapter to notify when deal prices change
     * @param dealPriceIds Price IDs keyed by adapter position
     */
    public static void loadDealPrices(final RecyclerView.Adapter adapter, final SparseArrayCompat<Long> dealPriceIds) {
        final String country = CoreApplication
                .instance
                .getPreferences()
                .getString("pref_key_country", "");

        // reduce to what is not cached
        final ArrayList<Long> priceIds = new ArrayList<>();

        // An ID that appears at several positions is added once for each of them, so it can show
        // up more than once in the request list.
        for (int i = 0; i < dealPriceIds.size(); i++) {
            if (!VintageListAdapter.dealCache.contains(dealPriceIds.valueAt(i))) {
                priceIds.add(dealPriceIds.valueAt(i));
            }
        }

        // Not needed if all are cached.
        if (priceIds.isEmpty()) {
            // Example: with {3→101, 7→205} and 101 already cached, the request list is [205]; with
            // both cached, no request is made.
            return;
        }

        // The cache check runs even without an adapter, but no request is sent then, because there
        // would be no rows to notify.
        if (adapter != null) {
            // The state preference is sent only when the country is "us"; every other country
            // passes null instead.
            SoltatorSession
                    .getInstance()
                    .getRestInterface()
                    .getDeals(
                            country,
                            "us".equals(country) ? CoreApplication.instance.getPreferences().getString("pref_key_state", null) : null,
                            0,
                            priceIds)
                    .enqueue(new Callback<List<DealResponse>>() {
                        @Override
                        public void onResponse(Call<List<DealResponse>> call,
                                Response<List<DealResponse>> response) {
                            if (response.isSuccessful()) {
                                List<DealResponse> deals = response.body();
                                ArrayList<VintageBackend> vintages = new ArrayList<VintageBackend>(deals.size());
                                ArrayList<Long> changedIds = new ArrayList<Long>();

                                for (DealResponse deal : deals) {
                                    // Entries without a price are skipped, because the price ID is
                                    // both the cache key and the change marker.
                                    if (deal != null && deal.price != null) {
                                        VintageListAdapter.dealCache.put(deal.price.id, deal);
                                        changedIds.add(deal.price.id);

                                        if (deal.vintage != null) {
                                            vintages.add(deal.vintage);
                                        }
                                    }
                                }

                                VintageHelper.saveVintages(vintages);

                                // The break means each returned ID refreshes only its first
                                // matching position. The "prices" payload lets the adapter do a
                                // partial rebind. Example: 205 found at key 7 gives
                                // notifyItemChanged(7, "prices").
                                for (Long priceId : changedIds) {
                                    for (int i = 0; i < dealPriceIds.size(); i++) {
                                        if (dealPriceIds.valueAt(i).equals(priceId)) {
                                            adapter.notifyItemChanged(
                                                    dealPriceIds.keyAt(i),
                                                    "prices");
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // On failure nothing is cached, so a later call requests the same IDs
                        // again.
                        @Override
                        public void onFailure(Call<List<DealResponse>> call, Throwable t) {
                        }
                    });
        }
    }
}
