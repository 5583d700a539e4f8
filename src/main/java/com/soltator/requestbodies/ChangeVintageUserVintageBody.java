package com.soltator.requestbodies;

/**
 * Moves a user's wine to another vintage.
 */
public class ChangeVintageUserVintageBody {

	public final Long vintage_id;

	public ChangeVintageUserVintageBody(Long vintage_id) {
		this.vintage_id = vintage_id;
	}
}
