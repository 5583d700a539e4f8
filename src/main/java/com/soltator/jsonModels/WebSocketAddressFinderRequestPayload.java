/*
 * Address finder request payload: the typed text, the address type and the drilldown id.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketAddressFinderRequestPayload implements Serializable {

	public String value;

	public String address_type;

	public String drilldown_id;
}
