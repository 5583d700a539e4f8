package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A temperature-controlled shipping departure of a merchant.
 */
public class TemperatureControlDeparture implements Serializable {

	public Long merchant_id;
}
