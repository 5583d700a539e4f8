package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * An article on the web that the feed links to.
 */
public class WebContent implements Serializable {

	private long id;

	private String url;

	private String title;

	private String headline;

	public long getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getHeadline() {
		return headline;
	}
}
