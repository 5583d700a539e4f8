/*
 * Indexes checkout price and availability entries by vintage id for one market. The constructor
 * always records the given market first. It then walks the index's vintages and skips any entry
 * that has no availability or no vintage inside its availability.
 */
package app.models;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map between checkout prices and availability for a given array of vintages
 */
public class VintageAvailabilityMap {

    public VintageAvailabilityMap(String currentMarket, WineIndexCheckoutPricesAndAvailability wineIndexCheck) {
        this.market = currentMarket;

        // A null index or a null vintages list leaves the map empty, but the market is still set.
        if (wineIndexCheck == null) {
            return;
        }
        List<MerchantCheckoutPricesAndAvailability> vintages = wineIndexCheck.vintages;
        if (vintages == null) {
            return;
        }

        for (MerchantCheckoutPricesAndAvailability availability : vintages) {
            PriceAvailabilityBackend backend = availability.availability;
            if (backend == null) {
                continue;
            }
            PriceAvailabilityBackend.MyVintage vintage = backend.vintage;
            if (vintage == null) {
                continue;
            }
            // Sets each kept entry's market to the index's market, which changes the caller's
            // objects.
            availability.market = wineIndexCheck.market;
            // For duplicate vintage ids the later entry wins: two entries for id 5 leave only the
            // second in the map.
            this.availabilityByVintage.put(vintage.id, availability);
        }
    }

    public final Map<Long, MerchantCheckoutPricesAndAvailability> availabilityByVintage = new HashMap<>();
    public String market;
}
