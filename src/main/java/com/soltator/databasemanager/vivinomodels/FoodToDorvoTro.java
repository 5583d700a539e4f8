/*
 * Plain holder for one row of the FOOD_TO_WINE_STYLE link table, pairing a food id with a
 * dorvoTroId; FoodDao joins on these rows to list the foods of a DorvoTro. Both link ids are
 * primitives, so an unset one is 0.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOOD_TO_WINE_STYLE".
 */
public class FoodToDorvoTro {

    private Long id;
    private long foodId;
    private long dorvoTroId;

    public FoodToDorvoTro() {
    }

    public FoodToDorvoTro(Long id) {
        this.id = id;
    }

    public FoodToDorvoTro(Long id, long foodId, long dorvoTroId) {
        this.id = id;
        this.foodId = foodId;
        this.dorvoTroId = dorvoTroId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFoodId() {
        return foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public long getDorvoTroId() {
        return dorvoTroId;
    }

    public void setDorvoTroId(long dorvoTroId) {
        this.dorvoTroId = dorvoTroId;
    }

}
