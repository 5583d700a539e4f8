package com.soltator.jsonModels;

/**
 * The state of a purchase order. Unknown is set locally when the state could not be read.
 */
public enum Status {
	New,
	Awaiting_Payment_Auth,
	Confirmed,
	Cancelled,
	Unknown
}
