/*
 * A holder that Gson fills with the highlighted vintage's id, the highlight type, and Metadata
 * carrying the wine id, year, rating figures and price.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

/**
 * A vintage worth pointing out on a wine's page, and why.
 */
public class WineHighlightBackend implements Serializable {

	public long vintage_id;

	public WineHighlightType highlight_type;

	public Metadata metadata;

	public static class Metadata implements Serializable {
		public long wine_id;
		/**
		 * The year arrives as a string, not a number.
		 */
		public String vintage_year;
		public float ratings_average;
		public long ratings_count;
		public PriceAvailabilityResponse.Price price;
	}
}
