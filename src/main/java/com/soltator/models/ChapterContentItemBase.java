package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.io.Serializable;

/**
 * One block of an editorial chapter: plain text, or a custom view of the given type.
 */
public class ChapterContentItemBase implements Serializable {

	public Adventure.ItemType type;

	/** Where the item was shown, for analytics; set locally. */
	public transient String source;
}
