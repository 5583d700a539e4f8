package com.soltator.models;

import java.io.Serializable;

/**
 * One image of a media list.
 */
public class Img implements Serializable {

	private String contentUrl;

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
