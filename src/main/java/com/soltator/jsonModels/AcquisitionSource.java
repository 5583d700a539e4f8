package com.soltator.jsonModels;

/**
 * Where a new user came from.
 */
public enum AcquisitionSource {
	ORGANIC
}
