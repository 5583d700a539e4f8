package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message the app shows once on start.
 */
public class Announcement implements Serializable {

	private String title;

	private String text;

	private String image;

	private String url;

	@SerializedName("url_text")
	private String urlText;

	@SerializedName("show_announcement")
	private boolean showAnnouncement;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlText() {
		return urlText;
	}

	/** Whether the backend asks the app to show it now. */
	public boolean showAnnouncement() {
		return showAnnouncement;
	}
}
