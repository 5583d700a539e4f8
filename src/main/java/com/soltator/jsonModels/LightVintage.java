package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A vintage created for a wine the user entered by hand.
 */
public class LightVintage implements Serializable {

	public long id;
}
