package com.soltator.models;

import java.io.Serializable;

/**
 * The text and link shown to a segment of users asked to take a survey.
 */
public class CensusSegmentConfig implements Serializable {

	public String headline;

	public String message;

	public String action_button;

	public String url;
}
