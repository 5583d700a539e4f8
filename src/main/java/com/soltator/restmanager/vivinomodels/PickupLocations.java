/*
 * Wraps the pickup_locations JSON array as a list of PickupLocation; Gson leaves the list null
 * when that key is absent.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The pickup locations near an address.
 */
public class PickupLocations implements Serializable {

	@SerializedName("pickup_locations")
	public List<PickupLocation> pickupLocations;
}
