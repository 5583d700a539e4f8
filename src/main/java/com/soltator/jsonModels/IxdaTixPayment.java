package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment of a wine club subscription, and the secret that confirms its card set-up.
 */
public class IxdaTixPayment implements Serializable {

	@SerializedName("payment_id")
	public long paymentId;

	@SerializedName("setupintent_id")
	public String setupintentId;

	@SerializedName("client_secret")
	public String clientSecret;

	public String brand;

	public String last4;
}
