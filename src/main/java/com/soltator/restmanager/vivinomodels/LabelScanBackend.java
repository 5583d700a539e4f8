package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;

/**
 * A label scan as the backend sends it, with its image.
 */
public class LabelScanBackend extends LabelScan {

	public WineImageBackend image;
}
