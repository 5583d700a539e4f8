/*
 * Request body for updating a cart. All fields are final and set once by the constructor.
 */
package com.soltator.requestbodies;

/**
 * Updates a cart: its coupon, destination, ice packs and shipping choice.
 */
public class PutCartBody {

	public final String coupon_code;
	public final String shipping_country;
	public final String shipping_state;
	/**
	 * The only primitive, so it is always present, true or false.
	 */
	public final boolean ice_pack;
	public final String shipping_zip;
	public final String carrier_service_system_id;
	public final String pickup_location_id;

	/**
	 * Six of the seven parameters are Strings, so the compiler cannot catch swapped arguments.
	 * Keep this exact order at call sites.
	 */
	public PutCartBody(String coupon_code, String shipping_country, String shipping_state, boolean ice_pack,
			String shipping_zip, String carrier_service_system_id, String pickup_location_id) {
		this.coupon_code = coupon_code;
		this.shipping_country = shipping_country;
		this.shipping_state = shipping_state;
		this.ice_pack = ice_pack;
		this.shipping_zip = shipping_zip;
		this.carrier_service_system_id = carrier_service_system_id;
		this.pickup_location_id = pickup_location_id;
	}
}
