package com.soltator.models;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * The orders the explore results can be sorted in: the backend's order_by and order parameters
 * and the label the results header shows.
 */
public enum ExploreResultsSortData {
    HIGHEST_RATED(R.id.sort_highest_rated, "ratings_average", "desc", R.string.explore_sort_highest_rated),
    MOST_POPULAR(R.id.sort_most_popular, "ratings_count", "desc", R.string.explore_sort_most_popular),
    PRICE_LOW_TO_HIGH(R.id.sort_price_low_to_high, "price", "asc", R.string.explore_sort_price_low_to_high),
    PRICE_HIGH_TO_LOW(R.id.sort_price_high_to_low, "price", "desc", R.string.explore_sort_price_high_to_low);

    public final int menuItemId;
    public final String orderBy;
    public final String order;
    public final int labelRes;

    ExploreResultsSortData(int menuItemId, String orderBy, String order, int labelRes) {
        this.menuItemId = menuItemId;
        this.orderBy = orderBy;
        this.order = order;
        this.labelRes = labelRes;
    }

    /** The sort of the chosen menu item; highest rated for any other id. */
    public static ExploreResultsSortData getExploreResultsSortData(int menuItemId) {
        for (ExploreResultsSortData sortData : values()) {
            if (sortData.menuItemId == menuItemId) {
                return sortData;
            }
        }
        return HIGHEST_RATED;
    }

    public String getSortByText() {
        return CoreApplication.instance.getString(labelRes);
    }
}
