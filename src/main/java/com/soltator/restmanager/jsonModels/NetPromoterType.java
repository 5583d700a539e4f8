package com.soltator.restmanager.jsonModels;

/**
 * What a net promoter answer was given for.
 */
public enum NetPromoterType {
	rated
}
