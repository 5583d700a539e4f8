package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Currency;

/**
 * The price of a special offer.
 */
public class PriceSpecial implements Serializable {

	public long id;

	public float amount;

	public Currency currency;
}
