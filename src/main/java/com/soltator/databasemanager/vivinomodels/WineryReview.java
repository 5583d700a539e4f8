/*
 * Plain data holder for one WINERY_REVIEW row: a nullable Long id, where null marks a row not yet
 * inserted, plus two primitive long references, reviewId and vintageId, which default to 0 when
 * unset.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_REVIEW".
 */
public class WineryReview {

    private Long id;
    private long reviewId;
    private long vintageId;

    public WineryReview() {
    }

    public WineryReview(Long id) {
        this.id = id;
    }

    public WineryReview(Long id, long reviewId, long vintageId) {
        this.id = id;
        this.reviewId = reviewId;
        this.vintageId = vintageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

}
