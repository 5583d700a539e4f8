package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What the user likes and what they pay for a bottle.
 */
public class WinePreferenceProfileBackend implements Serializable {

	public List<UserWinePreferenceBackend> interested;

	@SerializedName("price_preferences")
	public PricePreferences pricePreferences;

	public static class PricePreferences implements Serializable {
		public Float mean;
	}
}
