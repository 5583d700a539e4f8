/*
 * Request body that adds a place. Each factory sets the type and fills only the fields that belong
 * to that kind.
 */
package com.soltator.requestbodies;

/**
 * Adds a place where wine is had or bought: a location, or an online shop.
 */
public class AddPlaceBody {

	public Type type;
	public Double lat;
	public Double lng;
	public String category;
	public String street;
	public String country_code;
	public String website;
	public String name;
	/**
	 * Neither factory sets the two external reference fields, so they stay null unless assigned
	 * directly.
	 */
	public String external_reference_type;
	public String external_reference_id;

	public enum Type {
		location,
		onlineshop
	}

	public static AddPlaceBody newLocation(Double lat, Double lng, String category, String street,
			String country_code, String website, String name) {
		AddPlaceBody body = new AddPlaceBody();
		body.type = Type.location;
		body.lat = lat;
		body.lng = lng;
		body.category = category;
		body.street = street;
		body.country_code = country_code;
		body.website = website;
		body.name = name;
		return body;
	}

	/**
	 * Unlike newLocation, this leaves street and country_code null.
	 */
	public static AddPlaceBody newOnlineShop(Double lat, Double lng, String category, String website, String name) {
		AddPlaceBody body = new AddPlaceBody();
		body.type = Type.onlineshop;
		body.lat = lat;
		body.lng = lng;
		body.category = category;
		body.website = website;
		body.name = name;
		return body;
	}
}
