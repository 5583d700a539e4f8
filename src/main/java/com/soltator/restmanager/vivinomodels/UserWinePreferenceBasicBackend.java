package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.io.Serializable;

/**
 * A style, grape, region or wine type the user says they like or dislike.
 */
public class UserWinePreferenceBasicBackend implements Serializable {

	@SerializedName("object_type_id")
	public final ObjectTypeId objectTypeId;

	@SerializedName("object_id")
	public final long objectId;

	public UserWinePreferenceBasicBackend(ObjectTypeId objectTypeId, long objectId) {
		this.objectTypeId = objectTypeId;
		this.objectId = objectId;
	}
}
