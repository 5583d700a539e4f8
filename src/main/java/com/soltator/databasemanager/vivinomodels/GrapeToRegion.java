/*
 * Holds one row of the grape-to-region link table: a grape id, a region id and a nullable
 * surrogate id.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_REGION".
 */
public class GrapeToRegion {

    private Long id;
    private long grapeId;
    private long regionId;

    public GrapeToRegion() {
    }

    /**
     * Sets only the id; grapeId and regionId keep the primitive default of 0 until their setters
     * run.
     */
    public GrapeToRegion(Long id) {
        this.id = id;
    }

    public GrapeToRegion(Long id, long grapeId, long regionId) {
        this.id = id;
        this.grapeId = grapeId;
        this.regionId = regionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(long grapeId) {
        this.grapeId = grapeId;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

}
