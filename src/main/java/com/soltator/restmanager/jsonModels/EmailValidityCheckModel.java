package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether an e-mail address looks deliverable, with a warning, an error or a suggested spelling.
 */
public class EmailValidityCheckModel implements Serializable {

	public boolean valid;

	public String warning;

	public String error;

	@SerializedName("suggestion")
	public Suggestion suggestionModel;

	public static class Suggestion implements Serializable {
		public String message;
	}
}
