package com.soltator.jsonModels;

/**
 * Whether a saved image is only listed for this session or kept on disk.
 */
public enum Mode {
	LISTED,
	PERSISTED
}
