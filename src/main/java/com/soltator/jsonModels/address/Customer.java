package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The stored payment method of a customer as far as the form shows it.
 */
public class Customer implements Serializable {

	public String brand;

	public String last4;

	@SerializedName("exp_month")
	public int expMonth;

	@SerializedName("exp_year")
	public int expYear;

	@SerializedName("stripe_payment_method_type")
	public PaymentMethod stripePaymentMethodType;

	@SerializedName("stripe_payment_method_id")
	public String stripePaymentMethodId;
}
