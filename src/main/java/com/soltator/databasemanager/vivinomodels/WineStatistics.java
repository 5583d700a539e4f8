/*
 * Plain holder for a statistics row: an id, an average rating and a rating count.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STATISTICS".
 */
public class WineStatistics {

    private Long id;
    /**
     * Boxed types let null mean a missing value; WineStatisticsDao writes SQL NULL for these and
     * reads NULL back as null.
     */
    private Float ratings_average;
    private Integer ratings_count;

    public WineStatistics() {
    }

    public WineStatistics(Long id) {
        this.id = id;
    }

    public WineStatistics(Long id, Float ratings_average, Integer ratings_count) {
        this.id = id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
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

}
