package com.soltator.database;

/**
 * What a search filter of a wine list or an explore search filters by. The order is the one the
 * filter groups and titles are read by (a place first, then country, grape, food, wine type,
 * style, region, bottle size, taste, year and the special filters).
 */
public enum FilterType {
    LOCATION,
    COUNTRY,
    GRAPE,
    FOOD,
    WINE_TYPE,
    STYLE,
    REGION,
    BOTTLE_SIZE,
    TASTE,
    YEAR,
    WSA,
    WSA_YEAR,
    NATURAL;

    /** The names the explore results give the same filters. */
    public static final FilterType CATEGORYTYPE_COUNTRY = COUNTRY;
    public static final FilterType CATEGORYTYPE_GRAPE = GRAPE;
    public static final FilterType CATEGORYTYPE_FOOD = FOOD;
    public static final FilterType CATEGORYTYPE_WINES_TYPE = WINE_TYPE;
    public static final FilterType CATEGORYTYPE_WINES_STYLE = STYLE;
    public static final FilterType CATEGORYTYPE_REGION = REGION;
    public static final FilterType CATEGORYTYPE_BOTTLE_SIZE = BOTTLE_SIZE;
}
