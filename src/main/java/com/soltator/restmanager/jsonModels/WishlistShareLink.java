package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A link that shares the user's wishlist, or the error that prevented it.
 */
public class WishlistShareLink implements Serializable {

	@SerializedName("share_link")
	private String shareLink;

	private Error error = new Error();

	public String getShareLink() {
		return shareLink;
	}

	public Error getError() {
		return error;
	}
}
