package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;

/**
 * The person who looks after the app's users in a country, and what they say about themselves.
 */
public class CountryManager implements Serializable {

	public UserBackend user;

	public String short_description;

	public String long_description;
}
