/*
 * Sorts Vintage objects using a map keyed by vintage id. Mode 0 sorts by ascending best price from
 * VintageListUtils, with unpriced vintages last. Any other mode sorts by the mapped UserVintage's
 * wishlisted date, newest first.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.ixdatix.binders.WishlistBand;

import java.util.Comparator;
import java.util.Map;

public final class VintageComparator implements Comparator {
    public final int mode;
    public final Map map;

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        if (this.mode != 0) {
            Map map = this.map;
            Vintage vintage = (Vintage) left;
            Vintage vintage2 = (Vintage) right;
            int defaultIndex = WishlistBand.DEFAULT_INDEX;
            // Comparing right against left gives newest-first order. Each vintage id must map to a
            // UserVintage with a non-null wishlisted date.
            return ((UserVintage) map.get(vintage2.getId())).getWishlisted_at().compareTo(((UserVintage) map.get(Long.valueOf(vintage.getId()))).getWishlisted_at());
        }
        Map map2 = this.map;
        Vintage vintage3 = (Vintage) left;
        Vintage vintage4 = (Vintage) right;
        Float bestPrice = VintageListUtils.getBestPrice(vintage3.getId(), map2);
        Float bestPrice2 = VintageListUtils.getBestPrice(vintage4.getId(), map2);
        // Null prices sort after real ones. Example: prices 12.0, null and 9.5 order as 9.5, 12.0,
        // null.
        return (bestPrice == null && bestPrice2 == null) ? 0 : bestPrice == null ? 1 : bestPrice2 == null ? -1 : Float.compare(bestPrice.floatValue(), bestPrice2.floatValue());
    }

    public VintageComparator(Map map, int mode) {
        this.mode = mode;
        this.map = map;
    }
}
