/*
 * Collects optional explore filters in public fields and turns them into extras on an intent that
 * opens the results screen by class name. Callers set the fields they need and then call launch. A
 * null field, an empty list or a false flag adds no extra, so the screen sees only the filters in
 * use.
 */
package app.support2;

import android.content.Context;
import android.content.Intent;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.ArrayList;
import java.util.Currency;

import explore.FilterMode;

public class ExploreResultsIntentBuilder {
    public Context context;
    public ArrayList<Long> styleIds;
    public ArrayList<WineType> wineTypes;
    public ArrayList<String> countries;
    public ArrayList<Long> grapeIds;
    public ArrayList<Long> foodIds;
    public ArrayList<Long> regionIds;
    public ArrayList<Long> bottleSizeIds;
    public ArrayList<Integer> wineYears;
    public Float minRating;
    public Boolean wsa;
    public Integer wsaYear;
    public Boolean natural;
    public Float priceMin;
    public Float priceMax;
    public Long excludedWineId;
    public Long merchantId;
    public Long facetMerchantId;
    public FilterMode mainFilter;
    /**
     * Primitive, so it cannot be left unset and is only added when true.
     */
    public boolean openSpecialFilter;
    public WineExplorerSearch weSearch;
    /**
     * When set, replaces every intent flag, including the reorder-to-front flag that launch sets
     * first.
     */
    public Integer flags;
    public Currency recentHistoryCurrency;

    public ExploreResultsIntentBuilder(Context context) {
        this.context = context;
    }

    public void launch() {
        Intent intent = new Intent();
        // The activity is named by a string, so a renamed class is only caught when the intent is
        // started.
        intent.setClassName(context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        // Bring an already running results screen to the front instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Each list extra is skipped when null or empty, so an empty list and an unset one mean
        // the same to the results screen.
        if (styleIds != null && !styleIds.isEmpty()) {
            intent.putExtra("styles", styleIds);
        }
        if (wineTypes != null && !wineTypes.isEmpty()) {
            intent.putExtra("types", wineTypes);
        }
        if (countries != null && !countries.isEmpty()) {
            intent.putExtra("countries", countries);
        }
        if (grapeIds != null && !grapeIds.isEmpty()) {
            intent.putExtra("grapes", grapeIds);
        }
        if (foodIds != null && !foodIds.isEmpty()) {
            intent.putExtra("foods", foodIds);
        }
        if (regionIds != null && !regionIds.isEmpty()) {
            intent.putExtra("regions", regionIds);
        }
        if (bottleSizeIds != null && !bottleSizeIds.isEmpty()) {
            intent.putExtra("bottle_size_ids", bottleSizeIds);
        }
        // Like the other boxed numbers, this is added whenever it is non-null, even at zero.
        if (minRating != null) {
            intent.putExtra("min_rating", minRating);
        }
        if (wineYears != null && !wineYears.isEmpty()) {
            intent.putExtra("wine_years", wineYears);
        }
        // Only TRUE adds the extra; FALSE and null are both left out.
        if (Boolean.TRUE.equals(wsa)) {
            intent.putExtra("wsa", wsa);
        }
        if (wsaYear != null) {
            intent.putExtra("wsa_year", wsaYear);
        }
        if (Boolean.TRUE.equals(natural)) {
            intent.putExtra("natural", natural);
        }
        if (priceMin != null) {
            intent.putExtra("price_min", priceMin);
        }
        if (priceMax != null) {
            intent.putExtra("price_max", priceMax);
        }
        if (excludedWineId != null) {
            intent.putExtra("excluded_wine_id", excludedWineId);
        }
        if (merchantId != null) {
            intent.putExtra("merchant_id", merchantId);
        }

        // A single id goes under a key with a plural name.
        if (facetMerchantId != null) {
            intent.putExtra("facet_merchant_ids", facetMerchantId);
        }
        if (mainFilter != null) {
            intent.putExtra("main_filter", mainFilter);
        }
        if (openSpecialFilter) {
            intent.putExtra("ARG_OPEN_SPECIAL_FILTER", true);
        }
        if (weSearch != null) {
            intent.putExtra("we_search", weSearch);
        }

        if (recentHistoryCurrency != null)
            intent.putExtra("recent_history_currency", recentHistoryCurrency);

        // setFlags overwrites instead of adding, so flags of 0 would clear the reorder-to-front
        // flag.
        if (flags != null)
            intent.setFlags(flags);

        context.startActivity(intent);
    }
}
