package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

/**
 * Sets where the user had a wine; a null place clears it.
 */
public class LocationUserVintageBody {

	public final Long place_id;

	public LocationUserVintageBody(Place place) {
		this.place_id = place != null ? place.getId() : null;
	}
}
