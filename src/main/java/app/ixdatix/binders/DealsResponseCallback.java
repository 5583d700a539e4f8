/*
 * Handles the reply to the deals request that BaseMarketBinder.loadDeals enqueues. Every returned
 * deal with a price goes into the static VintageListAdapter.dealCache under its price id. The
 * vintages attached to those deals are saved through VintageHelper, and then the list rows that
 * asked for deals are rebound. Unsuccessful responses and network failures change nothing, so
 * those price ids stay out of the cache and a later loadDeals call requests them again.
 */
package app.ixdatix.binders;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageListAdapter;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import app.support2.VintageHelper;

public class DealsResponseCallback implements retrofit2.Callback<List<DealResponse>> {
    public final RecyclerView.Adapter adapter;
    public final List positions;

    public DealsResponseCallback(BaseMarketBinder binder, List positions, RecyclerView.Adapter adapter) {
        this.positions = positions;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(retrofit2.Call<List<DealResponse>> call, retrofit2.Response<List<DealResponse>> response) {
        if (response.isSuccessful()) {
            List<DealResponse> responses = response.body();

            ArrayList<VintageBackend> vintages = new ArrayList<>(responses.size());
            for (DealResponse res : responses) {
                // Deals without a price are dropped entirely, vintage included, since the price id
                // is the cache key.
                if (res != null && res.price != null) {
                    // Cache the deal by its price id.
                    VintageListAdapter.dealCache.put(res.price.id, res);

                    // Extract vintages to local cache.
                    if (res.vintage != null) {
                        vintages.add(res.vintage);
                    }
                }
            }

            VintageHelper.saveVintages(vintages);

            // Refresh the items whose deals were requested.
            for (Integer pos : (List<Integer>) this.positions) {
                this.adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<DealResponse>> call, Throwable cause) {
        // No action.
    }
}
