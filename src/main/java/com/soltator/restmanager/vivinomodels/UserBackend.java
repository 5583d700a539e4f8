package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

/**
 * A user as the backend sends it, with images, statistics and the relationship to the user.
 */
public class UserBackend extends User {

	public String email;

	public String first_name;

	public WineImageBackend image;

	public WineImageBackend background_image;

	public UserStatistics statistics;

	public UserRelationship relationship;
}
