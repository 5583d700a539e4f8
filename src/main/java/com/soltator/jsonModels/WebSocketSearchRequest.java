package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A user search sent over the search socket.
 */
public class WebSocketSearchRequest implements Serializable {

	public String id;

	public WebSocketSearchRequestPayload payload;
}
