package selection;

import com.soltator.databasemanager.vivinomodels.Food;

/** Picking foods in a food list. */
public final class FoodSelection {
    private FoodSelection() {
    }

    /** Told of a tapped food, and asked whether a food is picked (to mark its row). */
    public interface Listener {
        void onFoodClicked(Food food);

        boolean isFoodSelected(Food food);
    }
}
