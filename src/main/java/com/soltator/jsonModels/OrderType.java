/*
 * Maps the JSON order type "club" to CLUB, its only constant.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public enum OrderType {
	@SerializedName("club")
	CLUB
}
