package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * One parcel of an order, and where to track it.
 */
public class Shipment implements Serializable {

	public String tracking_url;
}
