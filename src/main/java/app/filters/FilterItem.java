package app.filters;

/**
 * The filter groups of search and explore. Callers switch on the ordinal, so the order is fixed:
 * type 0, country 1, grape 2, style 3, region 5, bottle size 6, vintage 9, food pairing 10.
 */
public enum FilterItem {
    TYPE,
    COUNTRY,
    GRAPE,
    STYLE,
    SPECIAL,
    REGION,
    BOTTLE_SIZE,
    MERCHANT,
    TASTE,
    VINTAGE,
    PAIRING
}
