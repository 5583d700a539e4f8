package com.soltator.models;

import java.io.Serializable;
import java.util.List;

/**
 * A grid of image banners inside a chapter, each opening a link.
 */
public class BannerGrid extends ChapterContentItemBase {

	public List<Banner> banners;

	public static class Banner implements Serializable {
		public String image;
		public String link;
	}
}
