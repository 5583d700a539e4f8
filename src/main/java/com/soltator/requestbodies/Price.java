package com.soltator.requestbodies;


/**
 * What the user paid for a wine, as sent with it.
 */
public class Price {

	public final Float amount;
	public final Integer bottle_quantity;
	public final java.util.Currency currency;

	public Price(com.soltator.databasemanager.vivinomodels.Price price) {
		this.amount = price.getAmount();
		this.bottle_quantity = price.getBottle_quantity();
		this.currency = price.getCurrency();
	}
}
