package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;

import java.io.Serializable;
import java.util.List;

/**
 * Where the vintages of a wine can be bought, by vintage id.
 */
public class WineIndexCheckoutPricesAndAvailability implements Serializable {

	public List<MerchantCheckoutPricesAndAvailability> vintages;

	public MarketBackend market;
}
