package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * A photo story a user posted, and the activity it created.
 */
public class StoryBackend implements Serializable {

	public long id;

	@SerializedName("user_id")
	public long userId;

	public String text;

	public WineImageBackend image;

	public ActivityItem activity;

	@SerializedName("created_at")
	public Date createdAt;

	@SerializedName("updated_at")
	public Date updatedAt;
}
