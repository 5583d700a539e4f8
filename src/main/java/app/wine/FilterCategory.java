package app.wine;

/**
 * What a taste-profile search looks for, with the names the analytics events give it.
 */
public enum FilterCategory {
    GRAPE("Grape", "Grapes"),
    REGION("Region", "Regions"),
    WINE_STYLE("Wine Style", "Wine Styles");

    public final String label;
    public final String pluralLabel;

    FilterCategory(String label, String pluralLabel) {
        this.label = label;
        this.pluralLabel = pluralLabel;
    }
}
