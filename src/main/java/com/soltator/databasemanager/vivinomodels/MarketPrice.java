/*
 * Holds one market price entry: an optional Long id, a PriceAvailabilityType and two nullable
 * Float amounts. It has plain getters and setters and no database session or relations.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Entity mapped to table "MARKET_PRICE".
 */
public class MarketPrice {

    private Long id;
    private PriceAvailabilityType type;
    private Float amount;
    private Float discounted_from;

    public MarketPrice() {
    }

    public MarketPrice(Long id) {
        this.id = id;
    }

    /**
     * Every argument may be null, including id. The boxed Float type, rather than float, lets
     * amount and discounted_from be absent.
     */
    public MarketPrice(Long id, PriceAvailabilityType type, Float amount, Float discounted_from) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.discounted_from = discounted_from;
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

    public Float getDiscounted_from() {
        return discounted_from;
    }

    public void setDiscounted_from(Float discounted_from) {
        this.discounted_from = discounted_from;
    }

}
