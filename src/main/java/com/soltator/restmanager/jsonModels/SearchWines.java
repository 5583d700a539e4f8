package com.soltator.restmanager.jsonModels;

import android.net.Uri;

import java.io.Serializable;

/**
 * A wine found by name search.
 */
public class SearchWines implements Serializable {

	public Long wine_id;

	public String wine_name;

	public String winery_name;

	public Integer wine_type;

	public Uri wine_label;
}
