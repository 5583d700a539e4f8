package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;

/**
 * One place of a ranking list.
 */
public class Rank implements Serializable {

	public UserBackend user;

	public Long rank;

	public Long previous_rank;

	public String description;

	/** Set locally: which row layout the list shows for this entry. */
	public transient int item_view_type;
}
