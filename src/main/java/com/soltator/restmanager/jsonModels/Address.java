package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The address of a pickup location.
 */
public class Address implements Serializable {

	private String street;

	public String getStreet() {
		return street;
	}
}
