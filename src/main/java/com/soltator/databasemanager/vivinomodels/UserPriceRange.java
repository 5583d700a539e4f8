/*
 * Holds one row of the USER_PRICE_RANGE table as a mutable bean: a nullable key, a currency and
 * two integer amounts. UserPriceRangeDao reads and writes it through the getters, the setters and
 * the four-argument constructor, which takes the values in column order.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;

/**
 * Entity mapped to table "USER_PRICE_RANGE".
 */
public class UserPriceRange {

    /**
     * Null until the entity is inserted, when the DAO writes the new row id back through setId.
     */
    private Long id;
    /**
     * Stored in the table as its currency code text, for example EUR, and rebuilt with
     * Currency.getInstance on read.
     */
    private Currency currency_code;
    private Integer from_amount;
    private Integer to_amount;

    public UserPriceRange() {
    }

    public UserPriceRange(Long id) {
        this.id = id;
    }

    public UserPriceRange(Long id, Currency currency_code, Integer from_amount, Integer to_amount) {
        this.id = id;
        this.currency_code = currency_code;
        this.from_amount = from_amount;
        this.to_amount = to_amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Currency getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(Currency currency_code) {
        this.currency_code = currency_code;
    }

    public Integer getFrom_amount() {
        return from_amount;
    }

    public void setFrom_amount(Integer from_amount) {
        this.from_amount = from_amount;
    }

    public Integer getTo_amount() {
        return to_amount;
    }

    public void setTo_amount(Integer to_amount) {
        this.to_amount = to_amount;
    }

}
