package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

/**
 * A user's price range, and the default range of the market, in one currency.
 */
public class PriceRange implements Serializable {

	public Currency currency;

	public Range price_range;

	public Range defaults;
}
