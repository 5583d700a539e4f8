/*
 * Holds one VINTAGE_RANKING row: an id plus four RankingItem values for global, country, region
 * and winery scope, with plain accessors and no session or lazy loading.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RankingItem;

/**
 * Entity mapped to table "VINTAGE_RANKING".
 */
public class VintageRanking {

    /**
     * VintageDao's deep join matches this id against the vintage's own ID, so a vintage and its
     * ranking share the same key.
     */
    private Long id;
    private RankingItem global;
    private RankingItem country;
    private RankingItem region;
    private RankingItem winery;

    public VintageRanking() {
    }

    public VintageRanking(Long id) {
        this.id = id;
    }

    public VintageRanking(Long id, RankingItem global, RankingItem country, RankingItem region, RankingItem winery) {
        this.id = id;
        this.global = global;
        this.country = country;
        this.region = region;
        this.winery = winery;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public RankingItem getGlobal() {
        return global;
    }

    public void setGlobal(RankingItem global) {
        this.global = global;
    }

    public RankingItem getCountry() {
        return country;
    }

    public void setCountry(RankingItem country) {
        this.country = country;
    }

    public RankingItem getRegion() {
        return region;
    }

    public void setRegion(RankingItem region) {
        this.region = region;
    }

    public RankingItem getWinery() {
        return winery;
    }

    public void setWinery(RankingItem winery) {
        this.winery = winery;
    }

}
