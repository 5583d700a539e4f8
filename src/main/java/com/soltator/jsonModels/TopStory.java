/*
 * Holds the kind of a feed highlight and the activities it groups; each kind also has a snake-case
 * tracking name.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * A highlight of the friends' feed and the activities it groups.
 */
public class TopStory implements Serializable {

	public Type type;

	public List<Activity> activityItems;

	/**
	 * Without SerializedName, Gson matches the JSON by constant name, such as AMAZING_WINE, and
	 * never by trackingTypeName.
	 */
	public enum Type {
		AMAZING_WINE("amazing_wine"),
		CELEBRATE_USER("celebrate_user"),
		CRAZY("crazy"),
		POPULAR_REVIEW("popular_review"),
		RATED_SAME_WINE("rated_same_wine");

		private final String trackingTypeName;

		Type(String trackingTypeName) {
			this.trackingTypeName = trackingTypeName;
		}

		public String getTrackingTypeName() {
			return trackingTypeName;
		}
	}
}
