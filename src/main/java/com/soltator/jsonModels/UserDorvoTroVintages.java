/*
 * Read-only record that Gson fills from JSON: one rating of a vintage, with its note and creation
 * time, shown only through getters.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * A rating the user gave a vintage of one wine style.
 */
public class UserDorvoTroVintages implements Serializable {

	/**
	 * Boxed types stay null when the JSON omits a value, so callers must check them before
	 * unboxing.
	 */
	private Long id;

	private Float rating;

	private String note;

	@SerializedName("created_at")
	private Date createdAt;

	private VintageBackend vintage;

	public Long getId() {
		return id;
	}

	public Float getRating() {
		return rating;
	}

	public String getNote() {
		return note;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public VintageBackend getVintage() {
		return vintage;
	}
}
