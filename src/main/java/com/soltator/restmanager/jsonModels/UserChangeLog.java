package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's changed wines, and where the next page starts.
 */
public class UserChangeLog implements Serializable {

	@SerializedName("user_vintages")
	public List<UserVintageBackend> userVintageBackendList;

	@SerializedName("next_page_timestamp")
	public Long nextPageTimestamp;

	@SerializedName("next_page_exclude_ids")
	public List<Long> nextPageExcludeIds;
}
