package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;
import java.util.Currency;
import java.util.HashMap;

/**
 * Prices and availability of several vintages, by vintage id, in one market.
 */
public class PriceAvailabilityResponse implements Serializable {

	public HashMap<Long, PriceAvailabilityBackend> vintages;

	public MarketBackend market;

	/**
	 * One price of a vintage.
	 */
	public static class Price implements Serializable {
		public long id;
		public float amount;
		public Float discounted_from;
		public Currency currency;
		public PriceAvailabilityType type;
	}
}
