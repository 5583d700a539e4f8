/*
 * Requests prices for a list of vintages by id, keeps those that came back with a price in a map
 * keyed by vintage id, gives them to the adapter, and asks each requested row still present to
 * rebind its prices.
 */
package prices;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.explore.ExploreResultsAdapter;
import app.support2.ExploreResultMapper;

/** Loads the prices of explore result vintages from the backend and hands them to the list. */
public class PriceAvailabilityLoader {

    /** Nothing is asked for an empty list; the rows are rebound with the "prices" payload. */
    public static void load(final ExploreResultsAdapter adapter, List<Vintage> vintages) {
        final List<Long> ids = new ArrayList<>(vintages.size());
        for (Vintage vintage : vintages) {
            ids.add(vintage.getId());
        }
        // An empty input sends no request.
        if (ids.isEmpty()) {
            return;
        }
        ExploreResultMapper.loadVintages(ids, response -> {
            // A missing response or vintage map leaves the adapter unchanged.
            if (response == null || response.vintages == null) {
                return;
            }
            LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>(response.vintages.size());
            for (Map.Entry<Long, PriceAvailabilityBackend> entry : response.vintages.entrySet()) {
                if (entry.getValue() != null && entry.getValue().price != null) {
                    prices.put(entry.getKey(), entry.getValue().price);
                }
            }
            // The currency is taken from the first response with a market and kept afterwards.
            if (adapter.currency == null && response.market != null) {
                adapter.currency = response.market.currency;
            }
            adapter.addPrices(prices);
            for (Long id : ids) {
                int position = adapter.findPosition(id);
                // A negative position means the row is no longer in the list, so it is skipped;
                // the payload lets the row redraw only its prices.
                if (position >= 0) {
                    adapter.notifyItemChanged(position, "prices");
                }
            }
        });
    }
}
