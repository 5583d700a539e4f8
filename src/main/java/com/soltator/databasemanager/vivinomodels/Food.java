/*
 * Plain holder for one FOOD row: a nullable id, where null means not yet inserted, and a nullable
 * name; it carries no session or relation state.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOOD".
 */
public class Food {

    private Long id;
    private String name;

    public Food() {
    }

    public Food(Long id) {
        this.id = id;
    }

    public Food(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
