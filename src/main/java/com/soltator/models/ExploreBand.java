package com.soltator.models;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * A horizontal band of explore results inside a chapter.
 */
public class ExploreBand extends ChapterContentItemBase {

	public String exploreQuery;

	public transient boolean callComplete;

	public transient List<VintageBackend> vintageBackendList;
}
