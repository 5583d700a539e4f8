/*
 * Plain holder for one WINE_STYLE_FACTS row: an id, the style_id it belongs to and its fact text,
 * read and written by DorvoTroFactsDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_FACTS".
 */
public class DorvoTroFacts {

    private Long id;
    /**
     * Primitive long, so it is 0 until set and can never be null, matching the NOT NULL STYLE_ID
     * column.
     */
    private long style_id;
    private String fact;

    public DorvoTroFacts() {
    }

    public DorvoTroFacts(Long id) {
        this.id = id;
    }

    public DorvoTroFacts(Long id, long style_id, String fact) {
        this.id = id;
        this.style_id = style_id;
        this.fact = fact;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(long style_id) {
        this.style_id = style_id;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

}
