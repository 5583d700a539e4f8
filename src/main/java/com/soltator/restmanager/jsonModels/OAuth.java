package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An access token for the API, the token that renews it, and its lifetime in seconds.
 */
public class OAuth implements Serializable {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	@SerializedName("expires_in")
	private Long expires;

	public OAuth(String accessToken, String refreshToken, Long expires) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expires = expires;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Long getExpires() {
		return expires;
	}
}
