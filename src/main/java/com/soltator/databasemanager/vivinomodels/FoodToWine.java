/*
 * Plain holder for one FOOD_TO_WINE row linking a food id to a wine id, with a nullable generated
 * id; both link ids are primitives, so an unset one is stored as 0.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOOD_TO_WINE".
 */
public class FoodToWine {

    private Long id;
    private long foodId;
    private long wineId;

    public FoodToWine() {
    }

    public FoodToWine(Long id) {
        this.id = id;
    }

    public FoodToWine(Long id, long foodId, long wineId) {
        this.id = id;
        this.foodId = foodId;
        this.wineId = wineId;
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

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

}
