/*
 * Maps the snake-case JSON states of a club subscription to constants, each carrying a readable
 * name for analytics.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * Where a wine club subscription stands.
 */
public enum SubscriptionStatus {
	/**
	 * Gson reads and writes the annotation value, never the constant name or trackingName.
	 */
	@SerializedName("active")
	ACTIVE("Active"),
	@SerializedName("inactive")
	INACTIVE("Inactive"),
	@SerializedName("issue_payment")
	ISSUE_PAYMENT("Issue payment"),
	@SerializedName("issue_shipping")
	ISSUE_SHIPPING("Issue shipping");

	private final String trackingName;

	SubscriptionStatus(String trackingName) {
		this.trackingName = trackingName;
	}

	/** The name analytics events carry. */
	public String getTrackingName() {
		return trackingName;
	}
}
