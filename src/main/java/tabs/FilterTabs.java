package tabs;

import com.soltator.database.FilterType;

import java.util.ArrayList;
import java.util.List;

import filters.MainFilter;

/** The filter tabs of the explore results header, in the order they are shown. */
public class FilterTabs {

    /**
     * Wine type, style, country, region, grape and food; the category the screen was opened for
     * has no tab of its own. A merchant's storefront also filters by bottle size.
     */
    public static List<FilterType> getFilterTypes(MainFilter mainFilter, boolean merchant) {
        List<FilterType> types = new ArrayList<>();
        if (!MainFilter.TYPE.equals(mainFilter)) {
            types.add(FilterType.WINE_TYPE);
        }
        if (!MainFilter.STYLE.equals(mainFilter)) {
            types.add(FilterType.STYLE);
        }
        types.add(FilterType.COUNTRY);
        types.add(FilterType.REGION);
        types.add(FilterType.GRAPE);
        if (!MainFilter.FOOD.equals(mainFilter)) {
            types.add(FilterType.FOOD);
        }
        if (merchant) {
            types.add(FilterType.BOTTLE_SIZE);
        }
        return types;
    }
}
