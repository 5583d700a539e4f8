package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/**
 * How a grape filter matches wines: single-grape wines only, or blends that contain it too.
 */
public enum GrapeFilter {
	@SerializedName("varietal")
	VARIETAL,
	@SerializedName("blend_inclusive")
	BLEND_INCLUSIVE
}
