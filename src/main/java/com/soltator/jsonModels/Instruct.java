package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the backend tells the app to do on start, e.g. to reload the user's data.
 */
public class Instruct implements Serializable {

	@SerializedName("restore_data")
	private boolean restoreData;

	public boolean getRestoreData() {
		return restoreData;
	}
}
