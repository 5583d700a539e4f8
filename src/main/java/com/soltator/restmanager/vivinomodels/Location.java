/*
 * A latitude and longitude pair set through the constructor; PickupLocation carries one for each
 * pickup place.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Location implements Serializable {

	public double latitude;

	public double longitude;

	public Location(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
