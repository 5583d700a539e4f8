/*
 * Extends the basic scan id with the scan's status, time taken and matched vintages.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned wine list with the vintages found on it.
 */
public class MenuScanFull extends MenuScanBasic {

	private String status;

	/**
	 * Read from the JSON key scan_time.
	 */
	@SerializedName("scan_time")
	private float scanTime;

	/**
	 * Starts as an empty list, so a scan built without matches returns an empty list, not null.
	 */
	private List<MenuScanMatch<VintageBackend>> matches = new ArrayList<>();

	public String getStatus() {
		return status;
	}

	public float getScanTime() {
		return scanTime;
	}

	public List<MenuScanMatch<VintageBackend>> getMatches() {
		return matches;
	}
}
