package com.soltator.models;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/**
 * A single vintage shown inside a chapter, with its best checkout price once loaded.
 */
public class OneVintage extends ChapterContentItemBase {

	public long vintageId;

	public transient boolean callComplete;

	public transient Vintage vintage;

	public transient CheckoutPriceBackend checkoutPrice;

	public transient PriceAvailabilityType priceAvailabilityType;
}
