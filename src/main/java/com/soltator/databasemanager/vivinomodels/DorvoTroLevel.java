/*
 * Plain holder for one WINE_STYLE_LEVEL row with an id, a name and a thresholds_ratings_count
 * value, each nullable, written and read by DorvoTroLevelDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_LEVEL".
 */
public class DorvoTroLevel {

    private Long id;
    private String name;
    /**
     * Boxed Integer, so an absent value stays null; the DAO binds it only when non-null and reads
     * SQL NULL back as null.
     */
    private Integer thresholds_ratings_count;

    public DorvoTroLevel() {
    }

    public DorvoTroLevel(Long id) {
        this.id = id;
    }

    public DorvoTroLevel(Long id, String name, Integer thresholds_ratings_count) {
        this.id = id;
        this.name = name;
        this.thresholds_ratings_count = thresholds_ratings_count;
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

    public Integer getThresholds_ratings_count() {
        return thresholds_ratings_count;
    }

    public void setThresholds_ratings_count(Integer thresholds_ratings_count) {
        this.thresholds_ratings_count = thresholds_ratings_count;
    }

}
