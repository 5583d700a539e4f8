package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;

/**
 * An image as the backend sends it, with its sizes.
 */
public class WineImageBackend extends WineImage {

	public ImageVariations variations;
}
