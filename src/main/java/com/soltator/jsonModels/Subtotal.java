package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

/**
 * A quote for a number of bottles at one price: the sum, the price per bottle and liter, how the
 * count may change and the other bottle sizes on offer.
 */
public class Subtotal implements Serializable {

	@SerializedName("requested_price_id")
	public long requestedPriceId;

	@SerializedName("bottle_type_id")
	public long bottleTypeId;

	@SerializedName("bottle_count")
	public int bottleCount;

	@SerializedName("minimum_bottle_count")
	public int minimumBottleCount;

	public int increment;

	public Currency currency;

	@SerializedName("subtotal_amount")
	public BigDecimal subtotalAmount;

	@SerializedName("price_per_bottle")
	public float pricePerBottle;

	@SerializedName("price_per_liter")
	public Float pricePerLiter;

	@SerializedName("promo_message")
	public String promoMessage;

	@SerializedName("other_sizes")
	public List<CheckoutPriceBackend> otherSizes;
}
