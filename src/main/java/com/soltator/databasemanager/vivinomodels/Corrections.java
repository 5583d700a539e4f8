package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CORRECTIONS".
 */
public class Corrections {

    private Long id;
    private Long userVintageId;
    private String wine_name;
    private String winery_name;
    private String region_name;
    private String country;
    private String vintage_year;
    private Integer wine_type_id;

    public Corrections() {
    }

    public Corrections(Long id) {
        this.id = id;
    }

    public Corrections(Long id, Long userVintageId, String wine_name, String winery_name, String region_name, String country, String vintage_year, Integer wine_type_id) {
        this.id = id;
        this.userVintageId = userVintageId;
        this.wine_name = wine_name;
        this.winery_name = winery_name;
        this.region_name = region_name;
        this.country = country;
        this.vintage_year = vintage_year;
        this.wine_type_id = wine_type_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserVintageId() {
        return userVintageId;
    }

    public void setUserVintageId(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public String getWine_name() {
        return wine_name;
    }

    public void setWine_name(String wine_name) {
        this.wine_name = wine_name;
    }

    public String getWinery_name() {
        return winery_name;
    }

    public void setWinery_name(String winery_name) {
        this.winery_name = winery_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVintage_year() {
        return vintage_year;
    }

    public void setVintage_year(String vintage_year) {
        this.vintage_year = vintage_year;
    }

    public Integer getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(Integer wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

}
