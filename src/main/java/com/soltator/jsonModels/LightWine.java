package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A wine the user entered by hand, with the vintage created for it.
 */
public class LightWine implements Serializable {

	public long id;

	public LightVintage vintage;
}
