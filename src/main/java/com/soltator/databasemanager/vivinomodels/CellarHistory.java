/*
 * Plain holder for one CELLAR_HISTORY row: a nullable vintage key and an availability count.
 * CellarHistoryDao reads and writes it through the constructors, getters and setters.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CELLAR_HISTORY".
 */
public class CellarHistory {

    private Long vintage_id;
    /**
     * This is a primitive int, so it is 0 after the one-argument constructor, and the table
     * declares the column NOT NULL to match.
     */
    private int available;

    public CellarHistory() {
    }

    public CellarHistory(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public CellarHistory(Long vintage_id, int available) {
        this.vintage_id = vintage_id;
        this.available = available;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

}
