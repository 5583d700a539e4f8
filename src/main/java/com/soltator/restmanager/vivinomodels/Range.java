/*
 * An integer minimum and maximum; PriceRange holds one for the user and one for the market
 * defaults.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable {

	public int minimum;

	public int maximum;
}
