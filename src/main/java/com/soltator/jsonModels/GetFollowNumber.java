/*
 * Gson model of follow counts, namely following, followers and invites, plus the server time kept
 * as a raw string. Read-only getters and a toString for logging.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetFollowNumber implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields match.
	 */
	private static final long serialVersionUID = -6979440081383870985L;

	@SerializedName("servertime")
	private String serverTime;

	/**
	 * Integer rather than int, so a missing count stays null instead of 0.
	 */
	@SerializedName("following")
	private Integer following;

	@SerializedName("followers")
	private Integer followers;

	@SerializedName("invites")
	private Integer invites;

	public Integer getFollowers() {
		return followers;
	}

	public Integer getFollowing() {
		return following;
	}

	public Integer getInvites() {
		return invites;
	}

	public String getServerTime() {
		return serverTime;
	}

	@Override
	public String toString() {
		return "GetFollowNumber [servertime=" + serverTime + ", following="
				+ following + ", followers=" + followers + ", invites="
				+ invites + "]";
	}



}
