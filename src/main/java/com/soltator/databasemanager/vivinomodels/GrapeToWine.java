/*
 * Holds one row of the grape-to-wine link table: a grape id, a wine id and a surrogate id that is
 * null before insert.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_WINE".
 */
public class GrapeToWine {

    private Long id;
    private long grapeId;
    private long wineId;

    public GrapeToWine() {
    }

    public GrapeToWine(Long id) {
        this.id = id;
    }

    /**
     * GrapeToWineDao.readEntity builds objects through this constructor, passing cursor columns in
     * the order id, grapeId, wineId.
     */
    public GrapeToWine(Long id, long grapeId, long wineId) {
        this.id = id;
        this.grapeId = grapeId;
        this.wineId = wineId;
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

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

}
