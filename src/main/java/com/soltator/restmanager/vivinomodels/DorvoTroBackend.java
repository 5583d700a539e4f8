package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.Food;

import java.io.Serializable;
import java.util.List;

/**
 * A wine style as the backend sends it, with its region, grapes, food and facts.
 */
public class DorvoTroBackend extends DorvoTro {

	public RegionBackend region;

	public WineImageBackend background_image;

	public List<MyGrape> grapes;

	public List<Food> food;

	public List<String> interesting_facts;

	public List<Long> related_wine_styles;

	public static class MyGrape implements Serializable {
		private long id;

		/** Whether the grape is typical of the style. */
		public boolean typically;

		public long getId() {
			return id;
		}
	}
}
