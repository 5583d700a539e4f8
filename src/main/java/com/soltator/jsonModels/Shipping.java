package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.Map;

/**
 * Where an order goes: the address, the contact e-mail and every form field by key.
 */
public class Shipping implements Serializable {

	public Address address;

	public String email;

	@SerializedName("full_address")
	public Map<String, String> fullAddress;
}
