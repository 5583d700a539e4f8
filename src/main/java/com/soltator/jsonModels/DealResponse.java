package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/**
 * A deal: a discounted checkout price and its vintage.
 */
public class DealResponse implements Serializable {

	public CheckoutPriceBackend price;

	public VintageBackend vintage;
}
