/*
 * Checks two WineHighlights rules on hand-built models. Good value compares a vintage's market
 * price with its style's median price. The rank percent turns a rank and a total into a percent
 * held within 1 and 99, or -100 for an invalid rank.
 */
package app.support2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import org.junit.Test;

/** The wine page's highlight rules: value for money against the style's median price, and top-rated rank percents. */
public class WineHighlightsTest {

    @Test
    public void goodValueStartsWhereTheStylesMedianIs130PercentOfThePrice() {
        PriceAvailability availability = new PriceAvailability(10L);
        // The market price amount is 20, so 130 % of it is a median of 26.
        availability.setMarketPrice(new MarketPrice(5L, null, 20f, null));
        Vintage vintage = new Vintage();
        vintage.setPriceAvailability(availability);
        StyleMedianPriceBackend median = new StyleMedianPriceBackend();
        median.median = 26;
        // 26 is exactly 1.3 × 20, so the boundary itself counts as good value.
        assertTrue(WineHighlights.isGoodValue(vintage, median));
        median.median = 25.9;
        // 25.9 is 1.295 × 20, just under the line.
        assertFalse(WineHighlights.isGoodValue(vintage, median));
    }

    @Test
    public void rankPercentStaysWithinOneAndNinetyNineAndMarksAnInvalidRank() {
        // 1 of 500 is 0.2 %, raised to the lower bound of 1.
        assertEquals(1, WineHighlights.rankingPercent(rank(1, 500)));
        // 5 of 200 is 2.5 %, which comes out as 3.
        assertEquals(3, WineHighlights.rankingPercent(rank(5, 200)));
        // 199 of 200 is 99.5 %, held at the upper bound of 99.
        assertEquals(99, WineHighlights.rankingPercent(rank(199, 200)));
        // A rank above its total gives -100.
        assertEquals(-100, WineHighlights.rankingPercent(rank(3, 2)));
        // An empty ranking, 0 of 0, gives the same -100.
        assertEquals(-100, WineHighlights.rankingPercent(rank(0, 0)));
    }

    private static RankingItem rank(int rank, int total) {
        RankingItem item = new RankingItem();
        item.rank = rank;
        item.total = total;
        return item;
    }
}
