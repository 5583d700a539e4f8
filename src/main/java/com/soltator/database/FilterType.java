package com.soltator.database;

/** The kinds of filter of a wine list or an explore search. */
public enum FilterType {
    SORT,
    WINE_TYPE_FILTER,
    COUNTRIES_FILTER,
    REGIONAL_FILTER,
    GRAPE_FILTER,
    FOOD_FILTER,
    PLACES_FILTER
}
