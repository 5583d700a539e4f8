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

	public String last_name;

	/** The code of the currency the user sees prices in. */
	public String currency;

	public WineImageBackend image;

	public WineImageBackend background_image;

	public UserStatistics statistics;

	public UserRelationship relationship;

	/** The backend form of a stored user (null for none), with its stored statistics and relationship. */
	public static UserBackend of(User user) {
		if (user == null) {
			return null;
		}
		UserBackend backend = new UserBackend();
		backend.setId(user.getId());
		backend.setAlias(user.getAlias());
		backend.setVisibility(user.getVisibility());
		backend.setBio(user.getBio());
		backend.setWebsite(user.getWebsite());
		backend.setIs_featured(user.getIs_featured());
		backend.setImage_id(user.getImage_id());
		backend.setBackground_image_id(user.getBackground_image_id());
		backend.setPurchase_order_count(user.getPurchase_order_count());
		backend.setAddress(user.getAddress());
		backend.setRanking(user.getRanking());
		backend.statistics = user.getUserStatistics();
		backend.relationship = user.getUserRelationship();
		return backend;
	}
}
