package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/**
 * The ids of one filter that still give results.
 */
public class Facet implements Serializable {

	public List<String> ids;
}
