package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import java.io.Serializable;

/**
 * The sizes an image is served in, by URL.
 */
public class ImageVariations implements Serializable {

	public String small_square;

	public String medium_square;

	public String medium;

	public String large;

	public String bottle_large;

	/** A local file shown until the uploaded image is served; set locally. */
	public transient Uri placeholder;
}
