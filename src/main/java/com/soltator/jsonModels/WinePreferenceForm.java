package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * What the user says they like and dislike, or (from the taste questionnaire) how much of each wine
 * type they drink and what they pay for a bottle.
 */
public class WinePreferenceForm implements Serializable {

	public List<UserWinePreferenceBasicBackend> interested;

	public List<UserWinePreferenceBasicBackend> uninterested;

	/** "wine_type_{id}_ratio": the share of the wine type, 0 to 1. */
	@SerializedName("wine_type_ratios")
	public HashMap<String, Object> wineTypeRatios;

	@SerializedName("price_range")
	public Range priceRange;
}
