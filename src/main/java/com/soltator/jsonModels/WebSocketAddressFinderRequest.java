package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * An address look-up sent over the address finder socket.
 */
public class WebSocketAddressFinderRequest implements Serializable {

	public String id;

	public WebSocketAddressFinderRequestPayload payload;
}
