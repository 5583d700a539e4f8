package com.soltator.database;

/**
 * The kinds of thing a search can be filtered by.
 */
public enum CategoryType {
	CATEGORYTYPE_COUNTRY,
	CATEGORYTYPE_FOOD,
	CATEGORYTYPE_PLACE,
	CATEGORYTYPE_REGION,
	CATEGORYTYPE_WINES_STYLE,
	CATEGORYTYPE_WINES_TYPE,
	CATEGORYTYPE_GRAPE,
	NONE
}
