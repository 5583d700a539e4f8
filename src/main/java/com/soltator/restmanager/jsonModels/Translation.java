package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A text to translate, as the translator takes it.
 */
public class Translation implements Serializable {

	public final String Text;

	public Translation(String text) {
		this.Text = text;
	}
}
