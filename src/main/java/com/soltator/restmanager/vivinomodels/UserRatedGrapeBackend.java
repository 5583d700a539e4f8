package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the user rated the wines of one grape.
 */
public class UserRatedGrapeBackend implements Serializable {

	@SerializedName("grape_id")
	public Long grapeId;

	@SerializedName("level_id")
	public Long levelId;

	@SerializedName("ratings_average")
	public Float ratingsAverage;

	@SerializedName("ratings_count")
	public Integer ratingsCount;
}
