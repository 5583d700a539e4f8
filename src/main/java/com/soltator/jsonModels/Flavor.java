package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * A flavour group of a wine and its most mentioned words.
 */
public class Flavor implements Serializable {

	public String group;

	public List<FlavorKeyword> primary_keywords;
}
