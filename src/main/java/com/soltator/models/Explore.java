package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Currency;
import java.util.List;

/**
 * A list of explore results inside a chapter; the query comes from the content, the rest is
 * filled when it is loaded.
 */
public class Explore extends ChapterContentItemBase {

	public String exploreQuery;

	public int numberOfWines;

	public boolean showAll;

	public transient String url;

	public transient boolean callComplete;

	public transient List<Vintage> vintages;

	public transient int recordsMatched;

	public transient Currency currency;

	public transient LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
}
