package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * The address look-up service a country's form offers.
 */
public class AutocompleteFinder implements Serializable {

	public String service;

	public String service_logo;
}
