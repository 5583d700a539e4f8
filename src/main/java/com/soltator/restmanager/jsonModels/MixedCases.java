package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The mixed cases a merchant offers, with how many there are and the state of the request.
 */
public class MixedCases implements Serializable {

	public List<MixedCase> cases;

	@SerializedName("number_of_cases")
	public int numberOfCases;

	public String status;
}
