package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The contents of the first box the user saw before subscribing.
 */
public class BoxPreview implements Serializable {

	@SerializedName("merchant_id")
	public long merchantId;

	public List<IxdaTixItem> items;
}
