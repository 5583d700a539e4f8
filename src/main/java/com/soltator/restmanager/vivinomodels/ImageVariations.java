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

	/** A small image shown, blurred, until the image loads: the backend's, or a story's local file until it is uploaded. */
	public Uri placeholder;
}
