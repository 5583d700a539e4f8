package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The state of a user's wine club subscription: chosen option, addresses, payment and boxes.
 */
public class IxdaTixSubscriptionInfo implements Serializable {

	public long id;

	public SubscriptionStatus status;

	@SerializedName("selected_option")
	public IxdaTixOptions selectedOption;

	@SerializedName("shipping_address")
	public HashMap<String, String> shippingAddress;

	@SerializedName("billing_address")
	public HashMap<String, String> billingAddress;

	public IxdaTixPayment payment;

	@SerializedName("box_next")
	public IxdaTixBox boxNext;

	@SerializedName("box_previous")
	public IxdaTixBox boxPrevious;
}
