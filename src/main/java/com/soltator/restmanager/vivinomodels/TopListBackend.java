package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;

import java.util.List;

/**
 * A top list as the backend sends it, with its vintages.
 */
public class TopListBackend extends TopList {

	public UserBackend author;

	public WineImageBackend image;

	public List<TopListItem> items;
}
