/*
 * Holds one row of winery statistics: a key, an average rating, a ratings count and a wine count.
 * WineryStatisticsDao fills it and reads it through the constructors and accessors.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_STATISTICS".
 */
public class WineryStatistics {

    /**
     * Null until insert. WineryStatisticsDao then sets it to the new row id.
     */
    private Long id;
    private Float ratings_average;
    private Integer ratings_count;
    /**
     * Primitive, so it reads 0 when never set. It maps to the table's only NOT NULL column, while
     * the boxed fields may be stored as NULL.
     */
    private int wines_count;

    public WineryStatistics() {
    }

    /**
     * Only the key is set here: the other boxed fields stay null and wines_count stays 0.
     */
    public WineryStatistics(Long id) {
        this.id = id;
    }

    public WineryStatistics(Long id, Float ratings_average, Integer ratings_count, int wines_count) {
        this.id = id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
        this.wines_count = wines_count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(Float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getWines_count() {
        return wines_count;
    }

    public void setWines_count(int wines_count) {
        this.wines_count = wines_count;
    }

}
