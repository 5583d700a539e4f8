package search;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import app.database.DaoOpenHelper;

/**
 * The stored wine explorer searches (table WINE_EXPLORER_SEARCH): row 1 is the explore tab's
 * search, row 2 the advanced search. A search not stored yet starts empty.
 */
public final class PriceRangeProvider {
    public static final long EXPLORER_SEARCH_ID = 1L;
    public static final long ADVANCED_SEARCH_ID = 2L;

    private PriceRangeProvider() {
    }

    public static WineExplorerSearch getExplorerSearch() {
        return load(EXPLORER_SEARCH_ID);
    }

    public static void saveExplorerSearch(WineExplorerSearch search) {
        save(EXPLORER_SEARCH_ID, search);
    }

    public static WineExplorerSearch getAdvancedSearch() {
        return load(ADVANCED_SEARCH_ID);
    }

    public static void saveAdvancedSearch(WineExplorerSearch search) {
        save(ADVANCED_SEARCH_ID, search);
    }

    static WineExplorerSearch load(long id) {
        WineExplorerSearch search = DaoOpenHelper.getWineExplorerSearchDao().load(id);
        return search != null ? search : new WineExplorerSearch(id);
    }

    static void save(long id, WineExplorerSearch search) {
        search.setId(id);
        DaoOpenHelper.getWineExplorerSearchDao().insertOrReplace(search);
    }
}
