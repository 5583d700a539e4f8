package com.soltator.database;

/**
 * What a search filter row filters by.
 */
public enum CategoryType {
    NONE,
    CATEGORYTYPE_COUNTRY,
    CATEGORYTYPE_REGION,
    CATEGORYTYPE_GRAPE,
    CATEGORYTYPE_WINES_STYLE,
    CATEGORYTYPE_WINES_TYPE,
    CATEGORYTYPE_FOOD,
    CATEGORYTYPE_PLACE
}
