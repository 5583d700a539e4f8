/*
 * Search text, with offset and limit paging the users the socket returns.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequestPayload implements Serializable {

	public String search;

	public int offset;

	public int limit;
}
