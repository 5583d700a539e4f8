/*
 * Holds one MEDIAN row: a Long id that MedianDao treats as the SQLite row id, an optional
 * PriceAvailabilityType stored by its constant name, and a nullable Float amount; the DAO stores
 * any null as SQL NULL.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Entity mapped to table "MEDIAN".
 */
public class Median {

    private Long id;
    private PriceAvailabilityType type;
    private Float amount;

    public Median() {
    }

    public Median(Long id) {
        this.id = id;
    }

    public Median(Long id, PriceAvailabilityType type, Float amount) {
        this.id = id;
        this.type = type;
        this.amount = amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PriceAvailabilityType getType() {
        return type;
    }

    public void setType(PriceAvailabilityType type) {
        this.type = type;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

}
