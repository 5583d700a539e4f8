/*
 * Counts of ratings for each star value from one to five, read from JSON keys "1" to "5". Plain
 * getters and setters, plus a toString listing all five counts.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rates implements Serializable {

	private static final long serialVersionUID = -7750805752605487686L;

	/**
	 * JSON keys are the star numbers as strings: "1" fills ratingsOne through "5" filling
	 * ratingsFive. A missing key leaves that count at 0.
	 */
	@SerializedName("1")
	private int ratingsOne;

	@SerializedName("2")
	private int ratingsTwo;

	@SerializedName("3")
	private int ratingsThree;

	@SerializedName("4")
	private int ratingsFour;

	@SerializedName("5")
	private int ratingsFive;

	public int getRatingsFive() {
		return ratingsFive;
	}

	public int getRatingsFour() {
		return ratingsFour;
	}

	public int getRatingsOne() {
		return ratingsOne;
	}

	public int getRatingsThree() {
		return ratingsThree;
	}

	public int getRatingsTwo() {
		return ratingsTwo;
	}

	/**
	 * The setters let counts be built or adjusted locally, e.g. adding one to ratingsFour after a
	 * new four-star rating.
	 */
	public void setRatingsFive(final int ratingsFive) {
		this.ratingsFive = ratingsFive;
	}

	public void setRatingsFour(final int ratingsFour) {
		this.ratingsFour = ratingsFour;
	}

	public void setRatingsOne(final int ratingsOne) {
		this.ratingsOne = ratingsOne;
	}

	public void setRatingsThree(final int ratingsThree) {
		this.ratingsThree = ratingsThree;
	}

	public void setRatingsTwo(final int ratingsTwo) {
		this.ratingsTwo = ratingsTwo;
	}

	@Override
	public String toString() {
		return "Rates [ratingsOne=" + ratingsOne + ", ratingsTwo=" + ratingsTwo
				+ ", ratingsThree=" + ratingsThree + ", ratingsFour="
				+ ratingsFour + ", ratingsFive=" + ratingsFive + "]";
	}

}
