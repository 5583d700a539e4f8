package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.io.Serializable;
import java.util.List;

/**
 * Where a vintage can be bought: its availability and the merchants with their prices.
 */
public class MerchantCheckoutPricesAndAvailability implements Serializable {

	public PriceAvailabilityBackend availability;

	public MarketBackend market;

	public List<MerchantWithCheckoutPrices> merchants_with_prices;
}
