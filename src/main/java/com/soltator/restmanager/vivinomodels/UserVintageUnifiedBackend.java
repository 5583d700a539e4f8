package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;

/**
 * Another user's wine with its rating, as a vintage's list of ratings shows it.
 */
public class UserVintageUnifiedBackend extends UserVintageBackend {

	public long activityId;

	public UserBackend user;

	public ActivityStatistics statistics;

	public UserContext userContext;
}
