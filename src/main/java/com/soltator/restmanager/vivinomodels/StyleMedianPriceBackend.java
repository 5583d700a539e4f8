package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * The median bottle price of a wine style.
 */
public class StyleMedianPriceBackend implements Serializable {

	public double median;
}
