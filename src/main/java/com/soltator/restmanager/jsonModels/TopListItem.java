/*
 * Pairs a vintage with the id of the top list it belongs to. The id is read from top_list_id.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/**
 * One vintage of a top list.
 */
public class TopListItem implements Serializable {

	@SerializedName("top_list_id")
	private long topListId;

	private VintageBackend vintage;

	public long getTopListId() {
		return topListId;
	}

	public VintageBackend getVintage() {
		return vintage;
	}
}
