/*
 * Plain holder for one GRAPE row. All four fields are boxed, so a NULL column comes back as null
 * rather than 0 or false. GrapeDao converts has_detailed_info to and from an integer column. The
 * entity keeps no session, so the grape lists of other entities are loaded through GrapeDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE".
 */
public class Grape {

    private Long id;
    private String name;
    private Boolean has_detailed_info;
    private Integer wines_count;

    public Grape() {
    }

    public Grape(Long id) {
        this.id = id;
    }

    public Grape(Long id, String name, Boolean has_detailed_info, Integer wines_count) {
        this.id = id;
        this.name = name;
        this.has_detailed_info = has_detailed_info;
        this.wines_count = wines_count;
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

    public Boolean getHas_detailed_info() {
        return has_detailed_info;
    }

    public void setHas_detailed_info(Boolean has_detailed_info) {
        this.has_detailed_info = has_detailed_info;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

}
