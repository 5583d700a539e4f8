/*
 * Holds one VOLUME row: a key plus a name and a short name, all nullable, with nothing beyond
 * field access. VolumeDao maps these fields to columns by position.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VOLUME".
 */
public class Volume {

    private Long id;
    private String name;
    private String short_name;

    public Volume() {
    }

    /**
     * Key-only constructor; both names stay null.
     */
    public Volume(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order VolumeDao uses when it builds an entity from a
     * cursor.
     */
    public Volume(Long id, String name, String short_name) {
        this.id = id;
        this.name = name;
        this.short_name = short_name;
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

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

}
