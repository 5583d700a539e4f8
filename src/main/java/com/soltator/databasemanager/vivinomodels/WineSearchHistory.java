/*
 * Plain holder for one search-history entry: a Long id and the text it records.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_SEARCH_HISTORY".
 */
public class WineSearchHistory {

    private Long id;
    private String text;

    public WineSearchHistory() {
    }

    public WineSearchHistory(Long id) {
        this.id = id;
    }

    public WineSearchHistory(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
