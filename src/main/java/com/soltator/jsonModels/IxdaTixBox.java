/*
 * One box's state as Gson reads it: its BoxStatus, the scheduled date and the purchase order id,
 * under snake_case keys.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One box of a wine club subscription.
 */
public class IxdaTixBox implements Serializable {

	public long id;

	public BoxStatus status;

	@SerializedName("scheduled_for")
	public Date scheduledFor;

	@SerializedName("purchase_order_id")
	public String purchaseOrderId;
}
