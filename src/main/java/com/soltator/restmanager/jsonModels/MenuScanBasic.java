package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A scanned wine list, as far as the feed needs it.
 */
public class MenuScanBasic implements Serializable {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
