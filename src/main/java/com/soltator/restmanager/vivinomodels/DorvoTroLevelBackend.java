package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DorvoTroLevel;

import java.io.Serializable;

/**
 * A wine style experience level as the backend sends it, with the ratings it takes.
 */
public class DorvoTroLevelBackend extends DorvoTroLevel {

	public Thresholds thresholds;

	public static class Thresholds implements Serializable {
		public Integer ratings_count;
	}
}
