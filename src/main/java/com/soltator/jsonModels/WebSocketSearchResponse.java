package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The users the search socket found for a query.
 */
public class WebSocketSearchResponse implements Serializable {

	public WebSocketSearchResponsePayload payload;
}
