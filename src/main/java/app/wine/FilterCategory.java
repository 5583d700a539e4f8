package app.wine;

/**
 * What a search or a wine list is filtered or sorted by: the keys of the sort-and-filter
 * selection, and what a taste-profile search looks for, with the names the analytics events give it.
 */
public enum FilterCategory {
    GRAPE("Grape", "Grapes"),
    REGION("Region", "Regions"),
    WINE_STYLE("Wine Style", "Wine Styles"),
    SORT("Sort", "Sort"),
    WINE_TYPE("Wine Type", "Wine Types"),
    COUNTRY("Country", "Countries"),
    FOOD("Food", "Foods"),
    PLACE("Place", "Places");

    /** The names the wine list's sort-and-filter selection gives the same keys. */
    public static final FilterCategory STYLE = WINE_STYLE;
    public static final FilterCategory CATEGORY_GRAPE = GRAPE;
    public static final FilterCategory CATEGORY_REGION = REGION;
    public static final FilterCategory CATEGORY_STYLE = WINE_STYLE;
    public static final FilterCategory CATEGORY_TYPE = WINE_TYPE;
    public static final FilterCategory CATEGORY_COUNTRY = COUNTRY;
    public static final FilterCategory CATEGORY_FOOD = FOOD;
    public static final FilterCategory CATEGORY_PLACE = PLACE;

    public final String label;
    public final String pluralLabel;

    FilterCategory(String label, String pluralLabel) {
        this.label = label;
        this.pluralLabel = pluralLabel;
    }
}
