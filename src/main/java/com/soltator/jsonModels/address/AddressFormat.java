package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The address form of a country: its fields by key, the groups shown for shipping and billing,
 * the prefilled values and the ship-to rules.
 */
public class AddressFormat implements Serializable {

	public HashMap<String, Field> fields;

	public DisplayFields display_fields;

	public Prefill prefill;

	public ShipTo ship_to;

	public AutocompleteFinder autocomplete_finder;

	public static class DisplayFields implements Serializable {
		public Display shipping;
		public Display billing;
	}

	public static class Display implements Serializable {
		public List<Group> groups;
		public boolean must_validate;
	}
}
