package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of an address form.
 */
public class Field implements Serializable {

	public String title;

	public Type type;

	public boolean required;

	public boolean must_validate;

	/** Input mask where X stands for one character, e.g. "XXXXX". */
	public String mask;

	public Integer max_length;

	/** The values to choose from, if the field is a list. */
	public FieldListEntry list;

	/** The entries left after the merchant's valid shipping locations are applied; set locally. */
	public transient FieldListEntry availableLocationsList;

	/** The field shows only when every one of these fields holds one of its values. */
	public List<FieldValue> enable_by_fields_and_values;

	/** Keys of the fields that a value of this field prefills. */
	public ArrayList<String> prefill_fields;

	public ExternalPrefills external_prefills;

	public enum Type {
		@SerializedName("phone")
		PHONE,
		@SerializedName("numerical")
		NUMERICAL
	}

	public static class FieldValue implements Serializable {
		public String field;
		public List<String> values;
	}

	public static class ExternalPrefills implements Serializable {
		/** The parts of a located address that fill this field. */
		public ArrayList<AddressMappingField> gps_fill_in;
	}
}
