package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The last score the user gave when asked how likely they are to recommend the app.
 */
public class NetPromoterScore implements Serializable {

	public Score last_score;

	public static class Score implements Serializable {
		public Integer score;
	}
}
