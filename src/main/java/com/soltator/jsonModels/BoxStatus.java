/*
 * Gson maps each lowercase status string to a constant through its SerializedName. Each constant
 * also keeps a capitalized name for analytics, e.g. preview_error becomes PREVIEW_ERROR with the
 * tracking name Preview error.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * Where a wine club box stands.
 */
public enum BoxStatus {
	@SerializedName("scheduled")
	SCHEDULED("Scheduled"),
	@SerializedName("building")
	BUILDING("Building"),
	@SerializedName("ready")
	READY("Ready"),
	@SerializedName("preview_error")
	PREVIEW_ERROR("Preview error"),
	@SerializedName("issue_generation")
	ISSUE_GENERATION("Issue generation"),
	@SerializedName("skipped")
	SKIPPED("Skipped"),
	@SerializedName("shipped")
	SHIPPED("Shipped"),
	@SerializedName("delivered")
	DELIVERED("Delivered");

	private final String trackingName;

	BoxStatus(String trackingName) {
		this.trackingName = trackingName;
	}

	/** The name analytics events carry. */
	public String getTrackingName() {
		return trackingName;
	}
}
