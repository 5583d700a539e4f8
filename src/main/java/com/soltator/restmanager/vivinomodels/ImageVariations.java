package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import java.io.Serializable;

/**
 * The sizes an image is served in, by URL (read through the Uri type adapter).
 */
public class ImageVariations implements Serializable {

	public Uri small_square;

	public Uri medium_square;

	public Uri medium;

	public Uri large;

	public Uri bottle_large;

	/** A local file shown until the uploaded image is served; set locally. */
	public transient Uri placeholder;
}
