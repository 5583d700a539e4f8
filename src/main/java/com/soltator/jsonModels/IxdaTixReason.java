package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason shown for joining a wine club, with an optional icon; its id is what a skip or a
 * cancellation sends.
 */
public class IxdaTixReason implements Serializable {

	public Integer id;

	public String text;

	@SerializedName("icon_type")
	public IconType iconType;

	public enum IconType {
		;

		public int drawableId;
	}
}
