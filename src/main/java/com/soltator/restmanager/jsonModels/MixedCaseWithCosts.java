package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A mixed case with what shipping it costs.
 */
public class MixedCaseWithCosts extends MixedCase {

	@SerializedName("shipping_cost")
	public BigDecimal shippingCost;

	@SerializedName("currency_code")
	public Currency currencyCode;
}
