/*
 * Plain holder for a wine type row: a Long id and a name.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_TYPE".
 */
public class WineType {

    private Long id;
    private String name;

    public WineType() {
    }

    public WineType(Long id) {
        this.id = id;
    }

    public WineType(Long id, String name) {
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
