package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One priced wine of a box preview and how many bottles of it.
 */
public class IxdaTixItem implements Serializable {

	@SerializedName("price_id")
	public long priceId;

	public int quantity;

	public IxdaTixItem(long priceId, int quantity) {
		this.priceId = priceId;
		this.quantity = quantity;
	}
}
