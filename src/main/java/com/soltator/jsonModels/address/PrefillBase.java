package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A prefilled address by field key, with the stored payment customer for billing.
 */
public class PrefillBase implements Serializable {

	public HashMap<String, String> address;

	public Customer customer;

	/** Whether the backend has already validated this address. */
	public boolean validated;
}
