package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason shown for joining a wine club, with an optional icon.
 */
public class IxdaTixReason implements Serializable {

	public String text;

	@SerializedName("icon_type")
	public IconType iconType;

	public enum IconType {
		;

		public int drawableId;
	}
}
