/*
 * Gson reads each club option, with snake_case keys mapped by SerializedName. Money amounts use
 * BigDecimal, while averagePrice is a double.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * One subscription option of a wine club: bottles a box, price, discount and shipping cost.
 */
public class IxdaTixOptions implements Serializable {

	public int position;

	@SerializedName("bottle_count")
	public int bottleCount;

	@SerializedName("send_box_interval")
	public String sendBoxInterval;

	public BigDecimal price;

	@SerializedName("average_price")
	public double averagePrice;

	@SerializedName("currency_code")
	public Currency currencyCode;

	@SerializedName("discount_amount")
	public BigDecimal discountAmount;

	/**
	 * A boxed Integer, so null stands for no percentage given, unlike the zero that a primitive
	 * int would default to.
	 */
	@SerializedName("discount_percentage")
	public Integer discountPercentage;

	@SerializedName("shipping_cost")
	public BigDecimal shippingCost;
}
