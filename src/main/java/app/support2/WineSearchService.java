package app.support2;

import app.network2.ApiClient;

/**
 * Builds the backend's explore address for a filter query ("key=value&...").
 */
public final class WineSearchService {

    private WineSearchService() {
    }

    public static String buildUrl(String query) {
        return ApiClient.getBaseUrl() + "/vintages/_explore?" + query;
    }
}
