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

    /**
     * Asks the backend for one page of explore results with the given filters (blocking). The
     * lists come as the results screen's extras hold them: style, grape, food, region and bottle
     * size ids, country codes, years.
     */
    @SuppressWarnings("unchecked")
    public static retrofit2.Response<com.soltator.restmanager.vivinomodels.ExploreResult> search(int startFrom, int limit,
            app.explorer.SearchParams params, java.util.List styles, java.util.List regions, java.util.List<Integer> typeIds,
            java.util.List countries, java.util.List grapes, java.util.List foods, java.util.List wineYears, Boolean wsa,
            Integer wsaYear, Boolean natural, java.util.List bottleSizeIds, com.soltator.models.ExploreResultsSortData sortData)
            throws java.io.IOException {
        java.util.List<Long> regionIds = regions != null ? regions : params.regionIds;
        return com.soltator.retrofit.SoltatorSession.getInstance().getRestInterface().explore(startFrom, limit,
                styles, typeIds, countries, grapes, foods, regionIds, null, null,
                params.minRating, null, wineYears, params.minPrice, params.maxPrice, params.currency, null,
                min(params.acidity), max(params.acidity), min(params.fizziness), max(params.fizziness),
                min(params.intensity), max(params.intensity), min(params.sweetness), max(params.sweetness),
                min(params.tannin), max(params.tannin), params.featured, params.priceAvailabilityType,
                sortData != null ? sortData.orderBy : null, sortData != null ? sortData.order : null, null, null, null,
                null, null, true, null, Boolean.TRUE.equals(wsa) ? wsaYear : null, natural, params.vcOnly,
                bottleSizeIds).execute();
    }

    private static Float min(com.soltator.models.PairF range) {
        return range != null ? range.first : null;
    }

    private static Float max(com.soltator.models.PairF range) {
        return range != null ? range.second : null;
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
