package com.soltator.requestbodies;

/**
 * Changes one wine of a cart: the price chosen and the number of bottles.
 */
public class PutCartItem {
	public final long price_id;
	public final int bottle_count;

	public PutCartItem(long price_id, int bottle_count) {
		this.price_id = price_id;
		this.bottle_count = bottle_count;
	}
}
