package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;

import java.io.Serializable;

/**
 * A place as the backend sends it: the location, its ids at other services and its counts.
 */
public class PlaceBackend extends Place {

	public Location location;

	public Double latitude;

	public Double longitude;

	public References references;

	public Statistics statistics;

	public static class Location implements Serializable {
		public Double lat;
		public Double lng;
	}

	public static class References implements Serializable {
		public String foursquare;
		public String google_places;
	}

	public static class Statistics implements Serializable {
		public Integer vintages_count;
		public Integer bought_vintages_count;
		public Integer user_vintages_count;
	}
}
