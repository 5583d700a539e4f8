package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking list and the text that describes it.
 */
public class Ranks implements Serializable {

	private String description;

	private List<Rank> rankings;

	public String getDescription() {
		return description;
	}

	public List<Rank> getRankings() {
		return rankings;
	}
}
