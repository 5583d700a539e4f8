/*
 * One line of a placed order: the vintage, the bottle and unit counts, and the prices.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One wine of a placed order.
 */
public class PurchaseItem implements Serializable {

	public VintageBackend vintage;

	/**
	 * Gson reads bottle_count into this field, while the other fields keep their JSON names.
	 */
	@SerializedName("bottle_count")
	public int bottleCount;

	public int unit_count;

	public BigDecimal unit_price;

	public BigDecimal total_amount;
}
