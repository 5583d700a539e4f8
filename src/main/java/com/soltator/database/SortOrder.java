package com.soltator.database;

/**
 * The sort orders of the wine lists. The ordinal is what is stored in the preferences and what
 * UserVintageQueries picks the section expression by, so the order of the constants is fixed.
 */
public enum SortOrder {
    LATEST_WINES("latest", 0),
    LOWEST_PRICE("lowest_price", 0),
    HIGHEST_PRICE("highest_price", 0),
    BEST_RATED("best_rates", 0),
    MY_RATING("my_rating", 0),
    ALPHABETICAL("alphabetical", 0),
    WHEN_TO_DRINK("when_to_drink", 0),
    YEAR("year", 0);

    public final String label;
    /** The list title shown for this order; 0 = none (the list keeps its own title). */
    public final int stringResId;

    SortOrder(String label, int stringResId) {
        this.label = label;
        this.stringResId = stringResId;
    }
}
