/*
 * Subclasses turn themselves into JSON text using the shared ApiClient serializer.
 */
package com.soltator.requestbodies;

import app.network2.ApiClient;

public abstract class JsonStringBody {

	@Override
	public String toString() {
		return ApiClient.jsonSerializer.toJson(this);
	}
}
