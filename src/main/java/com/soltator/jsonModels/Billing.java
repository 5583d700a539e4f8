package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.Map;

/**
 * Who pays for an order: the billing address and every form field by key.
 */
public class Billing implements Serializable {

	public Address address;

	@SerializedName("full_address")
	public Map<String, String> fullAddress;
}
