/*
 * Holds one DRINKING_WINDOW row: a nullable Long id and nullable start and end years, converted to
 * and from columns by DrinkingWindowDao. A null year stays NULL in the table, and the constructors
 * and setters store the years as given without checking their order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "DRINKING_WINDOW".
 */
public class DrinkingWindow {

    private Long id;
    private Integer start_year;
    private Integer end_year;

    public DrinkingWindow() {
    }

    public DrinkingWindow(Long id) {
        this.id = id;
    }

    public DrinkingWindow(Long id, Integer start_year, Integer end_year) {
        this.id = id;
        this.start_year = start_year;
        this.end_year = end_year;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStart_year() {
        return start_year;
    }

    public void setStart_year(Integer start_year) {
        this.start_year = start_year;
    }

    public Integer getEnd_year() {
        return end_year;
    }

    public void setEnd_year(Integer end_year) {
        this.end_year = end_year;
    }

}
