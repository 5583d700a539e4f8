package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the user rated the wines of one region.
 */
public class UserRatedRegionBackend implements Serializable {

	@SerializedName("region_id")
	public Long regionId;

	@SerializedName("level_id")
	public Long levelId;

	@SerializedName("ratings_average")
	public Float ratingsAverage;

	@SerializedName("ratings_count")
	public Integer ratingsCount;
}
