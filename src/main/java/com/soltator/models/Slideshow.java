package com.soltator.models;

import java.util.List;

/**
 * A row of images inside a chapter that the user swipes through.
 */
public class Slideshow extends ChapterContentItemBase {

	public List<String> images;
}
