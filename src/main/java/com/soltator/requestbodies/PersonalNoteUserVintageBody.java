package com.soltator.requestbodies;

/**
 * Sets the user's note on a wine; null clears it.
 */
public class PersonalNoteUserVintageBody {

	public final String personal_note;

	public PersonalNoteUserVintageBody(String personal_note) {
		this.personal_note = personal_note;
	}
}
