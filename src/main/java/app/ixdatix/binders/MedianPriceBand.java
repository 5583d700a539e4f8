/*
 * Static helper that turns a user's wines into a suggested price range centred on the median of
 * their median prices. The band's constructor passes a null context to its superclass.
 */
package app.ixdatix.binders;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MedianPriceBand extends BaseMarketBand {
    public static final int DEFAULT_INDEX = 0;

    protected MedianPriceBand() {
        super(null);
    }

    /**
     * @param wines the wines to parse
     * @return a {@link PriceRange} from half to one and a half times the wines' median price,
     * or null if no wine has a median price
     */
    public static PriceRange medianPriceRange(List<UserVintage> wines) {
        if (wines == null || wines.isEmpty()) {
            return null;
        }

        final List<Float> winePrices = new ArrayList<>();
        for (UserVintage vintage : wines) {
            Vintage vintage1 = vintage.getLocal_vintage();
            // Wines whose local vintage, price availability or median is null, or whose median
            // amount is zero or negative, are left out.
            if (vintage1 != null  && vintage1.getPriceAvailability() != null &&
                    vintage1.getPriceAvailability().getMedian() != null && vintage1.getPriceAvailability().getMedian().getAmount() > 0) {
                winePrices.add(vintage1.getPriceAvailability().getMedian().getAmount());
            }
        }
        if (winePrices.isEmpty()) {
            return null;
        }
        Collections.sort(winePrices);
        int middle = winePrices.size() / 2;
        float median;
        // With an even count, the two middle values are averaged. For example, prices 10, 20, 30
        // and 40 give middle 2 and a median of (30 + 20) / 2 = 25. With 10, 20 and 30 the median
        // is 20.
        if (winePrices.size() % 2 == 0) {
            median = (winePrices.get(middle) + winePrices.get(middle - 1)) / 2.0F;
        } else {
            median = winePrices.get(middle);
        }
        PriceRange priceRange = new PriceRange();
        Range range = new Range();
        // The int cast truncates: a median of 25 gives a minimum of 12 (from 12.5) and a maximum
        // of 37 (from 37.5).
        range.minimum = (int) (median - median * 0.5F);
        range.maximum = (int) (median + median * 0.5F);
        // Only the defaults range of the PriceRange is filled.
        priceRange.defaults = range;

        return priceRange;
    }

}
