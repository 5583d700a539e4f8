package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The user's own place in a ranking.
 */
public class Rankings implements Serializable {

	private Rank ranking;

	public Rank getRanking() {
		return ranking;
	}
}
