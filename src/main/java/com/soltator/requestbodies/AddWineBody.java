package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

/**
 * Adds a vintage to the user's wines, with where it was had, its label, price and note.
 */
public class AddWineBody {

	public final Long place_id;
	public final Long label_id;
	public final Price price;
	public final String personal_note;

	public AddWineBody(Place place, Long label_id, Price price, String personal_note) {
		this.place_id = place != null ? place.getId() : null;
		this.label_id = label_id;
		this.price = price;
		this.personal_note = personal_note;
	}
}
