package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's subscription to one wine club.
 */
public class IxdaTixSubscription implements Serializable {

	public long id;

	@SerializedName("club_id")
	public long ixdaTixId;

	public SubscriptionStatus status;
}
