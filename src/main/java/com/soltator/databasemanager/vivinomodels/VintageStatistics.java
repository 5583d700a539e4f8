/*
 * Holds one row of VINTAGE_STATISTICS: a key, a ratings average, a ratings count and a
 * StatisticsStatus value, with no database logic of its own. VintageStatisticsDao reads and writes
 * these fields by column position.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VINTAGE_STATISTICS".
 */
public class VintageStatistics {

    /**
     * Boxed types let every field be null, which the DAO writes as SQL NULL and reads back as
     * null.
     */
    private Long id;
    private Float ratings_average;
    private Integer ratings_count;
    private StatisticsStatus status;

    public VintageStatistics() {
    }

    /**
     * Key-only constructor; the average, count and status stay null until set.
     */
    public VintageStatistics(Long id) {
        this.id = id;
    }

    public VintageStatistics(Long id, Float ratings_average, Integer ratings_count, StatisticsStatus status) {
        this.id = id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
        this.status = status;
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

    public StatisticsStatus getStatus() {
        return status;
    }

    public void setStatus(StatisticsStatus status) {
        this.status = status;
    }

}
