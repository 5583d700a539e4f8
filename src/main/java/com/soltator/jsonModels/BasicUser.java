/*
 * Gson maps this user summary from JSON. The SerializedName annotations map snake_case keys onto
 * camelCase fields, and the nested Statistics holds the counts.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;

/**
 * A user as a search or mention list shows it.
 */
public class BasicUser implements Serializable {

	/**
	 * A boxed Long, so the id stays null when the JSON leaves it out.
	 */
	public Long id;

	public String alias;

	public WineImageBackend image;

	public UserVisibility visibility;

	@SerializedName("relationship")
	public UserRelationship userRelationship;

	@SerializedName("statistics")
	public Statistics userStatistics;

	public static class Statistics implements Serializable {
		@SerializedName("ratings_count")
		public int ratingsCount;

		@SerializedName("followers_count")
		public int followersCount;
	}
}
