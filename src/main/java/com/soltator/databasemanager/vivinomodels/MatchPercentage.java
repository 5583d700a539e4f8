package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "MATCH_PERCENTAGE": how well a vintage matches the user's taste.
 */
public class MatchPercentage implements java.io.Serializable {

    /** Whether the user has rated enough wines for a match (as the backend names it). */
    public enum Status {
        @com.google.gson.annotations.SerializedName("ok") OK,
        @com.google.gson.annotations.SerializedName("not_enough_ratings") INSUFFICIENT_RATING
    }

    public Long vintageId;
    public Integer matchPercentage;
    public Status status;

    public MatchPercentage() {
    }

    public MatchPercentage(Long vintageId, Integer matchPercentage, Status status) {
        this.vintageId = vintageId;
        this.matchPercentage = matchPercentage;
        this.status = status;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Integer getMatchPercentage() {
        return matchPercentage;
    }

    public void setMatchPercentage(Integer matchPercentage) {
        this.matchPercentage = matchPercentage;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
