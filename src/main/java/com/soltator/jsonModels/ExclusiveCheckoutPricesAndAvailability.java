package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The prices of an offer only the user can buy at.
 */
public class ExclusiveCheckoutPricesAndAvailability implements Serializable {

	public ArrayList<CheckoutPriceBackend> prices;
}
