package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The price and availability of one vintage.
 */
public class PriceAvailabilityBackend implements Serializable {

	public MyVintage vintage;

	public PriceAvailabilityResponse.Price price;

	public static class MyVintage implements Serializable {
		public long id;

		public String year;
	}
}
