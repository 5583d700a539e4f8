package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.Address;

import java.io.Serializable;

/**
 * A place where an order can be picked up.
 */
public class PickupLocation implements Serializable {

	public String id;

	public String name;

	public Address address;

	public String hours;

	public String map;

	public Location location;
}
