package app.support2;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import app.network2.ApiClient;

/**
 * Builds the backend's explore address for a filter query ("key=value&...").
 */
public final class WineSearchService {

    private WineSearchService() {
    }

    /** The ids of the wine styles stored on the device, in id order. */
    public static java.util.List<Long> getStyleIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (com.soltator.databasemanager.vivinomodels.DorvoTro style : app.database.DaoOpenHelper.getDorvoTroDao().queryBuilder()
                .orderAsc(com.soltator.databasemanager.vivinomodels.DorvoTroDao.Properties.Id).list()) {
            ids.add(style.getId());
        }
        return ids;
    }

    public static String buildUrl(String query) {
        return ApiClient.getBaseUrl() + "/vintages/_explore?" + query;
    }

    /** Posted when the filters of a search were cleared. */
    public static class ResetEvent {
    }

    /** Posted with the changed search of a search context (the screen the search runs in). */
    public static class UpdateEvent {
        public final String searchContext;
        public final WineExplorerSearch search;

        public UpdateEvent(String searchContext, WineExplorerSearch search) {
            this.searchContext = searchContext;
            this.search = search;
        }
    }
}
