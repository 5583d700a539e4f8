/*
 * Holds one row of the grape-to-vintage link table, pairing a grape id with a vintage id under a
 * nullable surrogate id.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_VINTAGE".
 */
public class GrapeToVintage {

    /**
     * Null means the object has not been inserted; GrapeToVintageDao.hasKey reports false for it
     * until updateKeyAfterInsert sets it.
     */
    private Long id;
    private long grapeId;
    private long vintageId;

    public GrapeToVintage() {
    }

    public GrapeToVintage(Long id) {
        this.id = id;
    }

    public GrapeToVintage(Long id, long grapeId, long vintageId) {
        this.id = id;
        this.grapeId = grapeId;
        this.vintageId = vintageId;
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

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

}
