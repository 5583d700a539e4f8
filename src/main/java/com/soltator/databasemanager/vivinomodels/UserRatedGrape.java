/*
 * Holds one row of USER_RATED_GRAPE as a mutable bean for UserRatedGrapeDao: a required user id,
 * the grape id that serves as the table key, a level id, and a rating average with its count. The
 * five-argument constructor takes these values in column order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USER_RATED_GRAPE".
 */
public class UserRatedGrape {

    /**
     * Primitive, so it can never be null and is 0 after the no-argument constructor, matching the
     * NOT NULL USER_ID column.
     */
    private long userId;
    /**
     * Key field, set by the DAO from the row id after an insert.
     */
    private Long grapeId;
    private Long levelId;
    private Float ratingsAverage;
    private Integer ratingsCount;

    public UserRatedGrape() {
    }

    public UserRatedGrape(long userId, Long grapeId, Long levelId, Float ratingsAverage, Integer ratingsCount) {
        this.userId = userId;
        this.grapeId = grapeId;
        this.levelId = levelId;
        this.ratingsAverage = ratingsAverage;
        this.ratingsCount = ratingsCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Float getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(Float ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public Integer getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(Integer ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

}
