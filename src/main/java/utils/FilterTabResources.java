/*
 * Maps each explore filter type to a drawable and a string resource through two switches. Types
 * without a case fall to the default branch. REGION therefore gets the location icon but its own
 * "regions" title, and any other unlisted type gets the location icon and the country title.
 */
package utils;

import com.soltator.database.FilterType;

import soltator.web.app.R;

/** Icon and title of an explore filter tab. */
public class FilterTabResources {

    public static int getIcon(FilterType filterType) {
        // A null filterType throws NullPointerException at the switch.
        switch (filterType) {
            case WINE_TYPE:
                return R.drawable.winetype_red;
            case STYLE:
                return R.drawable.icon_medium_style;
            case GRAPE:
                return R.drawable.ic_grape_fill_20;
            case FOOD:
                return R.drawable.ic_category_fill_20;
            case BOTTLE_SIZE:
                return R.drawable.bottle_placeholder;
            default:
                return R.drawable.ic_location_fill_20;
        }
    }

    public static int getTitle(FilterType filterType) {
        switch (filterType) {
            case WINE_TYPE:
                return R.string.explore_filter_wine_type;
            case STYLE:
                return R.string.styles;
            case GRAPE:
                return R.string.grapes;
            case FOOD:
                return R.string.food_pairing;
            case BOTTLE_SIZE:
                return R.string.explore_filter_bottle_size;
            case REGION:
                return R.string.regions;
            default:
                return R.string.country;
        }
    }
}
