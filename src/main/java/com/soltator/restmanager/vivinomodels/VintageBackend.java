package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * A vintage as the backend sends it, with its wine and image.
 */
public class VintageBackend extends Vintage {

	public WineBackend wine;

	public WineImageBackend image;

	/** The community's ratings of the vintage, kept under the vintage's id. */
	public com.soltator.databasemanager.vivinomodels.VintageStatistics statistics;

	/** The statistics sent with the vintage: one taken straight from an answer is not in the database (no DAO context) yet. */
	@Override
	public com.soltator.databasemanager.vivinomodels.VintageStatistics getLocal_statistics() {
		return statistics != null ? statistics : super.getLocal_statistics();
	}
	/** Its places among the rated vintages (global, country, region, winery), kept under the vintage's id. */
	public com.soltator.databasemanager.vivinomodels.VintageRanking ranking;
}
