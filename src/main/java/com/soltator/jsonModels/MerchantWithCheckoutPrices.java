package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant and the prices it sells a vintage at.
 */
public class MerchantWithCheckoutPrices implements Serializable {

	public MerchantBackend merchant;

	public ArrayList<CheckoutPriceBackend> prices;
}
