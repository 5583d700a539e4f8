/*
 * Wraps the list of users that a search socket reply carries.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WebSocketSearchResponsePayload implements Serializable {

	public List<BasicUser> users;
}
