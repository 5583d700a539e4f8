package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Region;

import java.io.Serializable;
import java.util.List;

/**
 * A region as the backend sends it, with its place among other regions and its counts.
 */
public class RegionBackend extends Region {

	public WineImageBackend background_image;

	@SerializedName("parent_regions")
	public List<RegionBackend> parentRegions;

	@SerializedName("sub_regions")
	public List<RegionBackend> subRegions;

	/** The ids of the region's grapes. */
	public List<Long> grapes;

	public Statistics statistics;

	public static class Statistics implements Serializable {
		@SerializedName("wines_count")
		public int winesCount;

		@SerializedName("wineries_count")
		public int wineriesCount;

		@SerializedName("sub_regions_count")
		public int subRegionsCount;
	}
}
