package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * For each filter of an explore query, the values that still give results.
 */
public class Facets implements Serializable {

	public Facet country_codes;

	public Facet grape_ids;

	public Facet wine_style_ids;

	public Facet region_ids;

	public Facet bottle_size_ids;

	public Facet merchant_ids;

	public Facet wine_years;

	public Facet food_ids;
}
