package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.io.Serializable;

/**
 * One thing the user likes (a style, grape, region or wine type), and how it became known.
 */
public class UserWinePreferenceBackend implements Serializable {

	@SerializedName("object_type_id")
	public ObjectTypeId objectTypeId;

	@SerializedName("object_id")
	public long objectId;

	public Source source;

	@SerializedName("type_of")
	public TypeOf typeOf;
}
