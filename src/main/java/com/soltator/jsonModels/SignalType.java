/*
 * Holds the name of one taste signal kind as an enum constant.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A kind of taste signal the backend accepts.
 */
public class SignalType implements Serializable {

	public Name name;

	/**
	 * There are no SerializedName annotations, so Gson reads and writes each constant by its exact
	 * name.
	 */
	public enum Name {
		UWP_WINE_POS,
		UWP_WINE_NEG,
		UWP_WINE_PRICE,
		UWP_WINE_TYPE,
		UWP_WINE_TYPES,
		UWP_WINE_REGION_POS,
		UWP_WINE_REGION_NEG,
		UWP_REGIONAL_STYLE_POS,
		UWP_REGIONAL_STYLE_NEG,
		UWP_GRAPE_TYPE_POS,
		UWP_GRAPE_TYPE_NEG,
		UWP_GRAPE_LOOKUP,
		UWP_STYLE_LOOKUP,
		WC_WINE_TYPE,
		MFY_WINE_POS,
		MFY_WINE_NEG,
		UGC_REPORT
	}
}
