package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The request that cancels a purchase order, with the reason for it.
 */
public class PurchaseOrderCancelBody implements Serializable {

	public Status status;

	public int cancellation_type_id;
}
