package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineCritic;

/**
 * A wine critic as the backend sends it, with the critic's image.
 */
public class WineCriticBackend extends WineCritic {

	public WineImageBackend image;
}
