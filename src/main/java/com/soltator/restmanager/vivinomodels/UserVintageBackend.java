package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Date;

/**
 * A wine of the user's as the backend sends it: the vintage, the rating, the label and where it
 * was scanned.
 */
public class UserVintageBackend extends UserVintage {

	public VintageBackend vintage;

	public ReviewBackend review;

	public Long label_id;

	public LabelScanBackend label_scan;

	public WineImageBackend image;

	public PlaceBackend scan_location;

	public DrinkingWindow drinking_window;

	public PriceAvailabilityResponse.Price price;

	public Date deleted_at;
}
