/*
 * Maps explore filters to the search selections and server facets they use. hasSelection and
 * getFacet both switch on FilterItem ordinals. Ordinal 0 is read only by hasSelection and ordinal
 * 7 only by getFacet, and any other unlisted ordinal yields no selection or a null facet. The
 * FilterType overloads first translate the tab with toFilterItem, so a tab it maps to null never
 * has a facet.
 */
package app.nortador;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;

import app.filters.FilterItem;
import app.listeners.WineTypeExpander;

import java.util.ArrayList;
import java.util.List;

public class ExplorerFacets {
    /**
     * Each wine type is handed to WineTypeExpander.addTypeIds along with the shared list, which
     * the type's IDs are appended to. The list is presized to the number of types. A null type
     * list gives a new empty list, never null.
     */
    public static List<Integer> getWineTypeIds(WineExplorerSearch wineExplorerSearch) {
        List<WineType> wineTypes = wineExplorerSearch.getWine_types();
        if (wineTypes != null) {
            List arrayList2 = new ArrayList(wineTypes.size());
            for (WineType wineType : wineTypes) {
                WineTypeExpander.addTypeIds(wineType, arrayList2);
            }
            return arrayList2;
        }
        return new ArrayList();
    }

    /**
     * True only when the list chosen for the item's ordinal is non-null and non-empty. An ordinal
     * the switch does not list, such as 4, keeps selection null and returns false.
     */
    public static boolean hasSelection(FilterItem item, WineExplorerSearch wineExplorerSearch) {
        List selection = null;
        // cases are FilterItem ordinals
        switch (item.ordinal()) {
            case 0:
                selection = getWineTypeIds(wineExplorerSearch);
                break;
            case 1:
                selection = wineExplorerSearch.getCountry_codes();
                break;
            case 2:
                selection = wineExplorerSearch.getGrape_ids();
                break;
            case 3:
                selection = wineExplorerSearch.getWine_style_ids();
                break;
            case 5:
                selection = wineExplorerSearch.getRegion_ids();
                break;
            case 6:
                selection = wineExplorerSearch.getBottle_size_ids();
                break;
            case 9:
                selection = wineExplorerSearch.getWine_years();
                break;
            case 10:
                selection = wineExplorerSearch.getFood_pairing_ids();
        }
        return (selection == null || selection.isEmpty()) ? false : true;
    }

    /**
     * This is a membership test only; the facet lookup itself goes by ordinal in getFacet.
     */
    public static boolean hasFacetFilter(FilterItem item) {
        return FilterItem.COUNTRY == item ||
                FilterItem.GRAPE == item ||
                FilterItem.PAIRING == item ||
                FilterItem.STYLE == item ||
                FilterItem.REGION == item ||
                FilterItem.VINTAGE == item ||
                FilterItem.BOTTLE_SIZE == item ||
                FilterItem.MERCHANT == item;
    }

    /**
     * A null facets object, or an ordinal the switch does not list, returns null.
     */
    public static Facet getFacet(FilterItem item, Facets facets) {
        Facet facet = null;
        if (facets != null) {
            // cases are FilterItem ordinals
            switch (item.ordinal()) {
                case 1:
                    facet = facets.country_codes;
                    break;
                case 2:
                    facet = facets.grape_ids;
                    break;
                case 3:
                    facet = facets.wine_style_ids;
                    break;
                case 5:
                    facet = facets.region_ids;
                    break;
                case 6:
                    facet = facets.bottle_size_ids;
                    break;
                case 7:
                    facet = facets.merchant_ids;
                    break;
                case 9:
                    facet = facets.wine_years;
                    break;
                case 10:
                    facet = facets.food_ids;
            }
        }
        return facet;
    }

    /** The facet item an explore filter tab stands for; null for a tab without one. */
    public static FilterItem toFilterItem(com.soltator.database.FilterType filterType) {
        switch (filterType) {
            case WINE_TYPE: return FilterItem.TYPE;
            case COUNTRY: return FilterItem.COUNTRY;
            case GRAPE: return FilterItem.GRAPE;
            case STYLE: return FilterItem.STYLE;
            case REGION: return FilterItem.REGION;
            case BOTTLE_SIZE: return FilterItem.BOTTLE_SIZE;
            case TASTE: return FilterItem.TASTE;
            case YEAR: return FilterItem.VINTAGE;
            case FOOD: return FilterItem.PAIRING;
            default: return null;
        }
    }

    /**
     * A tab has a facet only if its FilterItem is in hasFacetFilter. YEAR maps to VINTAGE and
     * returns true, while WINE_TYPE maps to TYPE, which is not listed, and returns false.
     */
    public static boolean hasFacet(com.soltator.database.FilterType filterType) {
        FilterItem item = toFilterItem(filterType);
        return item != null && hasFacetFilter(item);
    }

    /**
     * Unmapped tabs return null without reading facets. Mapped tabs follow the ordinal switch of
     * the item overload, including its null-facets case.
     */
    public static Facet getFacet(com.soltator.database.FilterType filterType, Facets facets) {
        FilterItem item = toFilterItem(filterType);
        return item != null ? getFacet(item, facets) : null;
    }
}
