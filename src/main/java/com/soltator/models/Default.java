package com.soltator.models;

/**
 * A block of plain (markdown) text in an editorial chapter.
 */
public class Default extends ChapterContentItemBase {

	public final String text;

	public Default(String text) {
		this.text = text;
	}

	/** The markdown marks that start and end a heading of this style. */
	public enum HeadingType {
		BOLD("**", "**");

		public final String startTag;
		public final String endTag;

		HeadingType(String startTag, String endTag) {
			this.startTag = startTag;
			this.endTag = endTag;
		}
	}
}
