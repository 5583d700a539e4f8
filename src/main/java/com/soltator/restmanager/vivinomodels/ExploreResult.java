package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an explore query: the matches, how many there are in all, and the facets.
 */
public class ExploreResult implements Serializable {

	public int records_matched;

	public List<MatchBackend> matches;

	public MarketBackend market;

	public Facets facets;
}
