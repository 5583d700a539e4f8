/*
 * Holds one lazily created instance and sends one tracking event per wine search. Each filter list
 * is reduced to its size; the price and rating bounds are sent as given.
 */
package filters;

import com.soltator.databasemanager.othermodels.WineType;

import java.io.Serializable;
import java.util.ArrayList;

import io.AnalyticsTracker;

/** Sends the filters a user searched wines with to the analytics tracker. */
public final class FilterAnalytics {

    private static FilterAnalytics instance;

    /**
     * Synchronized so two threads calling this first cannot each create an instance.
     */
    public static synchronized FilterAnalytics getInstance() {
        if (instance == null) {
            instance = new FilterAnalytics();
        }
        return instance;
    }

    public void trackFindWines(AnalyticsTracker.AnalyticsEvent event, ArrayList<WineType> wineTypes, float priceMin, float priceMax,
                               float minRating, ArrayList<Long> styleIds, ArrayList<Long> regionIds, ArrayList<Long> grapeIds,
                               ArrayList<String> countryCodes, ArrayList<Long> foodIds, ArrayList<Integer> wineYears,
                               Boolean wsa, Boolean natural, ArrayList<Long> bottleSizeIds) {
        // Arguments alternate key, then value. Null flags are sent as false.
        AnalyticsTracker.getInstance().track(event,
                "wine_types", count(wineTypes),
                "price_min", priceMin,
                "price_max", priceMax,
                "min_rating", minRating,
                "styles", count(styleIds),
                "regions", count(regionIds),
                "grapes", count(grapeIds),
                "countries", count(countryCodes),
                "foods", count(foodIds),
                "years", count(wineYears),
                "wsa", Boolean.TRUE.equals(wsa),
                "natural", Boolean.TRUE.equals(natural),
                "bottle_sizes", count(bottleSizeIds));
    }

    private static Serializable count(ArrayList<?> list) {
        // A null list counts as 0, and styles [4, 9] send 2. The int is boxed to Integer, which is
        // Serializable.
        return list == null ? 0 : list.size();
    }
}
