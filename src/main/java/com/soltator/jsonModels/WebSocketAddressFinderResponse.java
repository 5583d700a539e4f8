package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * The suggestions of the address finder socket, or its error.
 */
public class WebSocketAddressFinderResponse implements Serializable {

	public List<AddressWSPayload> payload;

	public String error;
}
