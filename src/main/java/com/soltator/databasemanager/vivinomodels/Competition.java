/*
 * Plain holder for one COMPETITION row, a nullable id and a name, filled and read by
 * CompetitionDao; a null name is stored as SQL NULL.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "COMPETITION".
 */
public class Competition {

    private Long id;
    private String name;

    public Competition() {
    }

    public Competition(Long id) {
        this.id = id;
    }

    public Competition(Long id, String name) {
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
