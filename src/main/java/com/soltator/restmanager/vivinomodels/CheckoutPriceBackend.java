package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

/**
 * A price a merchant sells a vintage at through the app's checkout, with the vintage and bottle
 * size it is for.
 */
public class CheckoutPriceBackend extends CheckoutPrice {

	public long vintage_id;

	public long bottle_type_id;
}
