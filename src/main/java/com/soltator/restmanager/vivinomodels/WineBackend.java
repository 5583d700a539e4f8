package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.List;

/**
 * A wine as the backend sends it, with its winery, region, grapes and image.
 */
public class WineBackend extends Wine {

	public WineryBackend winery;

	public RegionBackend region;

	/** The ids of the grapes it is made from. */
	public List<Long> grapes;

	public WineImageBackend image;

	/** Its ratings' count and average. */
	public com.soltator.databasemanager.vivinomodels.WineStatistics statistics;
}
