/*
 * Holds one winery row: an optional Long id and three nullable strings for name, region and
 * country, with getters and setters through which the DAO moves values in and out.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "LIGHT_WINERY".
 */
public class LightWinery {

    private Long id;
    private String name;
    private String region;
    private String country;

    public LightWinery() {
    }

    public LightWinery(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the column order in which LightWineryDao.readEntity reads a row.
     */
    public LightWinery(Long id, String name, String region, String country) {
        this.id = id;
        this.name = name;
        this.region = region;
        this.country = country;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
