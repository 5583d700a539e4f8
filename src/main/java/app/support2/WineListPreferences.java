/*
 * Reads a list's sort order, stored per list id as an ordinal, defaulting to LATEST_WINES.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.database.SortOrder;

public class WineListPreferences {

    public static int getWineListSortType(String wineListId) {
        return CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + wineListId, SortOrder.LATEST_WINES.ordinal());
    }
}
