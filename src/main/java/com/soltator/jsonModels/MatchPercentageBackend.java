package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;

import java.io.Serializable;

/**
 * How well a vintage matches the user's taste, in percent, and whether that is known.
 */
public class MatchPercentageBackend implements Serializable {

	public Integer matchPercentage;

	public MatchPercentage.Status status;
}
