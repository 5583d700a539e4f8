package com.soltator.models;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * A horizontal band of a top list's vintages inside a chapter.
 */
public class TopListBand extends ChapterContentItemBase {

	public long topListId;

	public transient boolean callComplete;

	public transient List<VintageBackend> vintageBackendList;
}
