package app.listeners;

import com.soltator.databasemanager.othermodels.WineType;

import java.util.List;

/**
 * The wine types a selected type stands for: dessert also takes in fortified wines, every other
 * type stands for itself.
 */
public final class WineTypeExpander {
    private WineTypeExpander() {
    }

    static WineType[] typesOf(WineType wineType) {
        if (wineType == WineType.DESSERT) {
            return new WineType[]{WineType.DESSERT, WineType.FORTIFIED};
        }
        return new WineType[]{wineType};
    }

    /** Adds the types the given type stands for. */
    public static void expandInto(WineType wineType, List<WineType> into) {
        for (WineType type : typesOf(wineType)) {
            into.add(type);
        }
    }

    /** Adds the numbers of the types the given type stands for, as Integer. */
    public static void addTypeIds(WineType wineType, List<Integer> into) {
        for (WineType type : typesOf(wineType)) {
            into.add(type.number());
        }
    }

    /** Adds the numbers of the types the given type stands for, as Long. */
    public static void expand(WineType wineType, List<Long> into) {
        for (WineType type : typesOf(wineType)) {
            into.add((long) type.number());
        }
    }
}
