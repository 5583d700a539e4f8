package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The request that checks out a cart.
 */
public class PurchaseOrderBody implements Serializable {

	public Shipping shipping = new Shipping();

	public Billing payment = new Billing();

	public String shipping_instructions;

	public String coupon_code;

	/** The total the user saw when placing the order. */
	public BigDecimal seen_total;

	/** Where the payment provider returns after the user confirmed the payment. */
	public String pay_confirm_url;
}
