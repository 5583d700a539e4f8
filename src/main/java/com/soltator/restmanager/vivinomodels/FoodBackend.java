package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;

/**
 * A food as the backend sends it.
 */
public class FoodBackend extends Food {
}
