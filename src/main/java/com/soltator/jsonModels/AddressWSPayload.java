package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * One suggestion of the address finder: an address, or a group to drill down into.
 */
public class AddressWSPayload implements Serializable {

	public String display_text;

	public String address_type;

	public String address_id;

	public String drilldown_id;
}
