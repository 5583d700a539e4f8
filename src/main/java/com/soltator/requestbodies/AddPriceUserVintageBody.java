package com.soltator.requestbodies;

/**
 * Sets what the user paid for a wine; a null price clears it.
 */
public class AddPriceUserVintageBody {

	public final Price price;

	public AddPriceUserVintageBody(Price price) {
		this.price = price;
	}
}
