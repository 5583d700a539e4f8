package com.soltator.models;

import java.io.Serializable;

/**
 * An image URL of an editorial or takeover message.
 */
public class Image implements Serializable {

	public String low_res;
}
