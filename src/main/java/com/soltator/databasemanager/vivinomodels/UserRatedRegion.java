/*
 * Holds one row of USER_RATED_REGION as a mutable bean for UserRatedRegionDao: a required user id,
 * the region id that is the table key, a level id, a rating average and a rating count. The
 * five-argument constructor takes these values in column order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USER_RATED_REGION".
 */
public class UserRatedRegion {

    /**
     * Kept as a primitive because USER_ID is NOT NULL; an entity made with the empty constructor
     * carries 0 here.
     */
    private long userId;
    /**
     * Key field; null until set by the caller or by the DAO after insert.
     */
    private Long regionId;
    private Long levelId;
    private Float ratingsAverage;
    private Integer ratingsCount;

    public UserRatedRegion() {
    }

    public UserRatedRegion(long userId, Long regionId, Long levelId, Float ratingsAverage, Integer ratingsCount) {
        this.userId = userId;
        this.regionId = regionId;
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

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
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
