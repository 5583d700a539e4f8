package app.stats;

import android.content.res.Resources;

import com.soltator.database.WineListType;

/**
 * Builds the stats query for a wine list type.
 */
public class BandFactory {

    /**
     * @param wineListType the wine list type, {@code ALL_WINES} when null.
     * @return the query according to the wine list type
     */
    public static AbstractStatsQuery create(WineListType wineListType, Resources resources) {
        // A null type becomes ALL_WINES, so the ordinal check below never sees null.
        if (wineListType == null) {
            wineListType = WineListType.ALL_WINES;
        }
        // The list types with ordinal 2 and 3 use the wine stats query.
        int ordinal = wineListType.ordinal();
        // Ordinals follow the declaration order of WineListType, so reordering its constants
        // changes which types get WineStatsQuery.
        if (ordinal != 2 && ordinal != 3) {
            return new AbstractStatsQuery(wineListType, resources);
        }
        return new WineStatsQuery(wineListType, resources);
    }

}
