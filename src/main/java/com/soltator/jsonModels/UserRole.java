package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A role the user holds.
 */
public class UserRole implements Serializable {

	public Role id;

	public enum Role {
		ADMIN,
		EMPLOYEE,
		BETA,
		GHOST
	}
}
