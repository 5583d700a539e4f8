package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Map;

/**
 * One taste signal sent to the backend: its type, the id it is about and optional parameters.
 */
public class SignalInput implements Serializable {

	public SignalType.Name type_name;

	public Number value;

	public Map<String, Object> parameters;

	public SignalInput(SignalType.Name type_name, Number value) {
		this(type_name, value, null);
	}

	public SignalInput(SignalType.Name type_name, Number value, Map<String, Object> parameters) {
		this.type_name = type_name;
		this.value = value;
		this.parameters = parameters;
	}
}
