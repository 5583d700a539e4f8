/*
 * Holds one row of the grape-to-corrections link table: two required ids and a nullable surrogate
 * id that GrapeToCorrectionsDao fills in after an insert.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_CORRECTIONS".
 */
public class GrapeToCorrections {

    /**
     * Stays null for a new row, so the DAO leaves the key unbound and the database assigns one.
     */
    private Long id;
    private long grapeId;
    private long correctionsId;

    public GrapeToCorrections() {
    }

    public GrapeToCorrections(Long id) {
        this.id = id;
    }

    public GrapeToCorrections(Long id, long grapeId, long correctionsId) {
        this.id = id;
        this.grapeId = grapeId;
        this.correctionsId = correctionsId;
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

    public long getCorrectionsId() {
        return correctionsId;
    }

    public void setCorrectionsId(long correctionsId) {
        this.correctionsId = correctionsId;
    }

}
