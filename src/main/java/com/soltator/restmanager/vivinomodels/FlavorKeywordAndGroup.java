package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.io.Serializable;

/**
 * A flavour word together with the flavour group it belongs to.
 */
public class FlavorKeywordAndGroup implements Serializable {

	public final FlavorKeyword flavorKeyword;

	public final FlavorGroup flavorGroup;

	public FlavorKeywordAndGroup(FlavorKeyword flavorKeyword, FlavorGroup flavorGroup) {
		this.flavorKeyword = flavorKeyword;
		this.flavorGroup = flavorGroup;
	}
}
