package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * The parcels an order was sent in.
 */
public class Shipments implements Serializable {

	public List<Shipment> shipments;
}
