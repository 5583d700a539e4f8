package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * What went wrong: a code such as "invalid_credentials" and a message to show.
 */
public class Error implements Serializable {

	public String code;

	public String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
