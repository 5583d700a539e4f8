package com.soltator.jsonModels;

/**
 * The networks a user can connect to the account.
 */
public enum SocialNetwork {
	facebook,
	twitter,
	google
}
