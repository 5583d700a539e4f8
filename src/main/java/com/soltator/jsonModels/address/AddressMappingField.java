package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

/**
 * The parts of a postal address that a form field can stand for.
 */
public enum AddressMappingField {
	@SerializedName("name")
	NAME,
	@SerializedName("street")
	STREET,
	@SerializedName("street2")
	STREET2,
	@SerializedName("city")
	CITY,
	@SerializedName("state")
	STATE,
	@SerializedName("postal_code")
	POSTAL_CODE,
	@SerializedName("country_code")
	COUNTRY_CODE,
	@SerializedName("email_address")
	EMAIL_ADDRESS,
	@SerializedName("phone_number")
	PHONE_NUMBER
}
