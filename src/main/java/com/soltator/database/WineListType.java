package com.soltator.database;

/**
 * Which of the user's wine lists a list screen and its statistics show. The order counts: the
 * stats factory picks the wine stats query for the collection and the wishlist by ordinal.
 */
public enum WineListType {
    ALL_WINES,
    RATED_WINES,
    MYCOLLECTION_WINES,
    WISHLISTED_WINES
}
