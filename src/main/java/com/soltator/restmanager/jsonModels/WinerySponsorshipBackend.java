/*
 * Gson fills these public fields from the backend's JSON: winery_id maps to wineryId through its
 * annotation, and the others map by their own names.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;

/**
 * A winery's sponsored text on its wines' pages.
 */
public class WinerySponsorshipBackend implements Serializable {

	public Long id;

	@SerializedName("winery_id")
	public Long wineryId;

	public WineImageBackend image;

	public String language;

	public String extract;

	public String content;
}
