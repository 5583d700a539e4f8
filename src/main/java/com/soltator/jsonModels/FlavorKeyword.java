package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A flavour word and how many reviews used it.
 */
public class FlavorKeyword implements Serializable {

	public String name;

	public int count;
}
