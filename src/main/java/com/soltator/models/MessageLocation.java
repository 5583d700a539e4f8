package com.soltator.models;

/**
 * Where a takeover message is shown.
 */
public enum MessageLocation {
	banner
}
