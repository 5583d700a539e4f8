package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;

/**
 * A wine as the backend sends it, with its winery and image.
 */
public class WineBackend extends Wine {

	public WineryBackend winery;

	public WineImageBackend image;
}
