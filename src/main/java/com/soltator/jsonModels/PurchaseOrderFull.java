package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The answer to a checkout: the new order and, if the payment must be confirmed, where.
 */
public class PurchaseOrderFull implements Serializable {

	public String id;

	public Status status;

	public String pay_confirm_url;
}
