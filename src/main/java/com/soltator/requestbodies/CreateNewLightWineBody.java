/*
 * Request body for a wine entered by hand. All fields are final and set once by the constructor.
 */
package com.soltator.requestbodies;

import java.util.List;

/**
 * Creates a wine the user entered by hand.
 */
public class CreateNewLightWineBody {

	public final String name;
	public final String winery;
	public final String region;
	public final String label_image_url;
	public final String description;
	/**
	 * Primitive, so the body always carries a type id, 0 if none is given.
	 */
	public final int type_id;
	public final List<Long> grape_ids;

	public CreateNewLightWineBody(String name, String winery, String region, String label_image_url,
			String description, int type_id, List<Long> grape_ids) {
		this.name = name;
		this.winery = winery;
		this.region = region;
		this.label_image_url = label_image_url;
		this.description = description;
		this.type_id = type_id;
		this.grape_ids = grape_ids;
	}
}
