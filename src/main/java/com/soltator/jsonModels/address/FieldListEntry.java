package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The choices of a list field; each entry maps keys such as "code" and "name" to values.
 */
public class FieldListEntry implements Serializable {

	public ArrayList<HashMap<String, String>> entries;
}
