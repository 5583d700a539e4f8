package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

/**
 * One row of an address form: of type "fields" it names the field keys shown side by side.
 */
public class Group implements Serializable {

	public String type;

	public List<String> fields;
}
