/*
 * Holds one currency row as a plain mutable object: a code, which the DAO uses as the primary key,
 * and a display name, both nullable and settable after construction.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "DB_CURRENCY".
 */
public class DbCurrency {

    private String code;
    private String name;

    public DbCurrency() {
    }

    public DbCurrency(String code) {
        this.code = code;
    }

    public DbCurrency(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
