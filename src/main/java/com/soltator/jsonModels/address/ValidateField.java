package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * The answer to validating one field value.
 */
public class ValidateField implements Serializable {

	public boolean valid;

	public String message;
}
