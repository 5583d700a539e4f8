/*
 * Gson writes this request body with snake_case keys taken from its SerializedName annotations.
 * The two constructors differ only in the box preview, which the shorter one leaves null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The request that subscribes to, or updates, a wine club.
 */
public class IxdaTixBody implements Serializable {

	@SerializedName("payment_id")
	public long paymentId;

	@SerializedName("setupintent_id")
	public String setupintentId;

	/**
	 * Addresses go as key-value maps, the same shape that IxdaTixSubscriptionInfo reads back.
	 */
	@SerializedName("shipping_address")
	public HashMap<String, String> shippingAddress;

	@SerializedName("billing_address")
	public HashMap<String, String> billingAddress;

	public IxdaTixOptions options;

	public BoxPreview preview;

	public IxdaTixBody(long paymentId, String setupintentId, HashMap<String, String> shippingAddress,
			HashMap<String, String> billingAddress, IxdaTixOptions options) {
		// Delegates to the full constructor with preview set to null, so every field is assigned
		// in one place.
		this(paymentId, setupintentId, shippingAddress, billingAddress, options, null);
	}

	public IxdaTixBody(long paymentId, String setupintentId, HashMap<String, String> shippingAddress,
			HashMap<String, String> billingAddress, IxdaTixOptions options, BoxPreview preview) {
		this.paymentId = paymentId;
		this.setupintentId = setupintentId;
		this.shippingAddress = shippingAddress;
		this.billingAddress = billingAddress;
		this.options = options;
		this.preview = preview;
	}
}
