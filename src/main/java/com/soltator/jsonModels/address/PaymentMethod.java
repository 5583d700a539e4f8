/*
 * Maps the JSON payment method type "card" to CARD, its only constant.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {
	@SerializedName("card")
	CARD
}
