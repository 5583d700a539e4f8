package com.soltator.models;

import java.io.Serializable;

/**
 * A band of wines a takeover banner opens on the home screen.
 */
public class Band implements Serializable {

	public Type type;

	public String explore_query;

	public String image;

	public String description;

	public enum Type {
		computational,
		offers,
		price_agent,
		MIXED_CASES
	}
}
