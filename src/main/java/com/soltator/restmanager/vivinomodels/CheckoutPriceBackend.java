package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Deal;

import java.io.Serializable;
import java.util.Currency;

/**
 * A price a merchant sells a vintage at through the app's checkout.
 */
public class CheckoutPriceBackend implements Serializable {

	public long id;

	public long vintage_id;

	public long bottle_type_id;

	public float amount;

	public Float discount_from_price;

	public Currency currency;

	public Deal deal;

	public String producer_address;

	public String importer_address;
}
