package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A scanned wine list, as far as the feed needs it.
 */
public class MenuScanBasic implements Serializable {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
