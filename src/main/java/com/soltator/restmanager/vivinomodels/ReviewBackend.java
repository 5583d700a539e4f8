package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;

/**
 * A rating or review as the backend sends it, with its author and feed activity.
 */
public class ReviewBackend extends Review {

	public UserBackend user;

	public ActivityItem activity;
}
