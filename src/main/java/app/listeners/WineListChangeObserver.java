/*
 * Observes value changes for a BaseWineListActivity and turns them into SQL fragments kept on the
 * wine list fragment's adapter. With kind 0 the value is a SortOrder that becomes an ORDER BY
 * expression and an action bar title. With any other kind the value is a list of filter
 * selections: the filter adapter is updated and a filter condition is rebuilt from the view
 * model's current search results, followed by the empty state and the sort-and-filter container.
 * The fragments use table aliases such as W, UV, D, P, C, GTW, GTC, FTW and R, which the query
 * that consumes them has to define.
 */
package app.listeners;

import android.database.DatabaseUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.database.FilterType;
import com.soltator.database.SortOrder;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.search.SearchFilter;

import app.feed.VintageListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.greenrobot.greendao.Property;

import soltator.web.app.R;

public final class WineListChangeObserver implements Observer<Object> {
    /**
     * Picks the branch in onChanged: 0 for sort order, any other value for filter selections; the
     * observed value's type must match or the cast throws.
     */
    public final int kind;
    public final BaseWineListActivity activity;

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                // Sort order changed: rebuild the ORDER BY clause
                BaseWineListActivity activity = this.activity;
                SortOrder sortOrder = (SortOrder) object;
                BaseWineListFragment wineListFragment = activity.wineListFragment;
                wineListFragment.adapter.sortOrder = sortOrder;
                // Starts as the activity's list type string, which stays as the clause when the
                // ordinal is 0 or has no case below.
                String orderBy = activity.getListType();
                // Branches on the enum ordinal, so reordering SortOrder's constants changes which
                // clause each order gets.
                switch (sortOrder.ordinal()) {
                    case 1: {
                        UserVintageUnified.CustomColumns priceColumn = UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI;
                        // Priced rows sort before unpriced ones because "IS NULL" yields 0 or 1;
                        // prices 5, NULL, 3 come out as 3, 5, NULL.
                        orderBy = " " + priceColumn + " IS NULL, " + priceColumn + " ASC";
                        break;
                    }
                    case 2:
                        // No explicit NULL handling here, unlike the ascending case above.
                        orderBy = " " + UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI + " DESC";
                        break;
                    case 3:
                        orderBy = UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING + " DESC";
                        break;
                    case 4:
                        orderBy = UserVintageUnified.CustomColumns.REVIEW_RATING + " DESC";
                        break;
                    case 5: {
                        UserVintageUnified.CustomColumns section = UserVintageUnified.CustomColumns.SECTION;
                        // Concatates eight clauses, one pair each for section, winery name, wine
                        // name and vintage year; the boolean arguments, whose meaning orderClause
                        // and orderClauseNullable define, differ between the two halves.
                        orderBy = " " + VintageListAdapter.orderClause(section.name(), true, false)
                                + VintageListAdapter.orderClause("WINERY_NAME_UNI", true, false)
                                + VintageListAdapter.orderClause("WINE_NAME_UNI", true, false)
                                + VintageListAdapter.orderClause("VINTAGE_YEAR_UNI", false, false)
                                + VintageListAdapter.orderClause(section.name(), true, true)
                                + VintageListAdapter.orderClause("WINERY_NAME_UNI", true, true)
                                + VintageListAdapter.orderClause("WINE_NAME_UNI", true, true)
                                + VintageListAdapter.orderClauseNullable("VINTAGE_YEAR_UNI", false, true, true);
                        break;
                    }
                    case 6: {
                        UserVintageUnified.CustomColumns section = UserVintageUnified.CustomColumns.SECTION;
                        // Maps the five localized section titles to -1 through -5, so under DESC
                        // too-late rows come first, then drink-now, within-window, too-early and
                        // unknown; any other section compares by its own value. Ties are broken by
                        // drinking-window end year, then by creation time, both ascending.
                        // sqlEscapeString quotes each title, so an apostrophe in a translation
                        // keeps the SQL intact.
                        orderBy = " CASE  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(activity.getString(R.string.too_late_section))
                                + " THEN -1  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(activity.getString(R.string.drink_now_section))
                                + " THEN -2  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(activity.getString(R.string.within_drinking_window_section))
                                + " THEN -3  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(activity.getString(R.string.too_early_section))
                                + " THEN -4  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(activity.getString(R.string.unknown_section))
                                + " THEN -5  ELSE " + section + " END DESC, D."
                                + DrinkingWindowDao.Properties.End_year.columnName + " ASC, UV."
                                + UserVintageDao.Properties.Created_at.columnName + " ASC";
                        break;
                    }
                    case 7: {
                        Property vintageType = WineDao.Properties.Vintage_type;
                        // Rows with a vintage year keep it and sort by year descending, ahead of
                        // the negatives. Rows whose year is NULL or empty follow: vintage type 0
                        // gives -1, types 1 or 2 give -2, and a NULL type gives -3 and comes last.
                        // An undated row with any other type falls to ELSE and keeps its empty or
                        // NULL year.
                        orderBy = " CASE  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W." + vintageType.columnName
                                + " IS NULL)) THEN -3  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W."
                                + vintageType.columnName + " = 1 OR W." + vintageType.columnName
                                + " = 2)) THEN -2  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W."
                                + vintageType.columnName + " = 0)) THEN -1  ELSE VINTAGE_YEAR_UNI END DESC";
                        break;
                    }
                    default:
                        break;
                }
                wineListFragment.adapter.orderBy = orderBy;
                // Zero means the order has no title resource, so the title is cleared instead of
                // calling getString(0), which would throw.
                if (sortOrder.stringResId != 0) {
                    activity.setActionBarTitle(activity.getResources().getString(sortOrder.stringResId));
                } else {
                    activity.setActionBarTitle("");
                }
                return;
            }
            default: {
                // Filter selection changed: rebuild the WHERE clause
                BaseWineListActivity activity = this.activity;
                List<?> selections = (List<?>) object;
                // Every selection list, an empty one included, rebuilds the filter SQL, empty state
                // and filter view.
                {
                    // The filter adapter gets the raw selections, but the SQL below is built from
                    // the view model's searchResults, not from this list.
                    activity.filterAdapter.updateFilters((List) selections, false);
                    BaseWineListFragment wineListFragment = activity.wineListFragment;
                    List<SearchFilter> filters = activity.viewModel.searchResults.getValue();
                    List<Pair<FilterType, List<Object>>> grouped;
                    // Null search results leave no groups, so filterSql ends up empty.
                    if (filters == null) {
                        grouped = null;
                    } else {
                        // Only filters with negated set reach the SQL; all others are dropped
                        // here.
                        List<SearchFilter> negatedFilters = new ArrayList<>();
                        for (SearchFilter filter : filters) {
                            if (filter.negated) {
                                negatedFilters.add(filter);
                            }
                        }
                        // LinkedHashMap keeps first-seen type order and collects values per type,
                        // so values of one type share an IN list and different types are joined by
                        // AND. Example: STYLE 1, GRAPE 7, STYLE 2 gives the style condition with
                        // (1, 2), then AND, then the grape condition with (7).
                        Map<FilterType, List<Object>> valuesByType = new LinkedHashMap<>();
                        for (SearchFilter filter : negatedFilters) {
                            FilterType type = filter.type;
                            List<Object> values = valuesByType.get(type);
                            if (values == null) {
                                values = new ArrayList<>();
                                valuesByType.put(type, values);
                            }
                            values.add(filter.value);
                        }
                        grouped = new ArrayList<>(valuesByType.size());
                        for (Map.Entry<FilterType, List<Object>> entry : valuesByType.entrySet()) {
                            grouped.add(new Pair<>(entry.getKey(), entry.getValue()));
                        }
                    }
                    if (grouped == null) {
                        grouped = new ArrayList<>();
                    }
                    StringBuilder filterSql = new StringBuilder();
                    for (Pair<FilterType, List<Object>> pair : grouped) {
                        FilterType filterType = pair.getFirst();
                        List<Object> values = pair.getSecond();
                        if (filterSql.length() > 0) {
                            filterSql.append(" AND ");
                        }
                        if (filterType == null) {
                            continue;
                        }
                        switch (filterType) {
                            case STYLE:
                                filterSql.append("W." + WineDao.Properties.Style_id.columnName + " IN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + ")");
                                break;
                            case GRAPE:
                                // trimIndent strips the shared leading tabs and the blank first
                                // and last lines. A grape matches through GTC.GRAPE_ID or, when no
                                // GTC row joined, through the wine's GTW grape link.
                                filterSql.append(StringsKt.trimIndent("\n\t\t\t\t\t\t((GTC._id IS NULL AND GTW."
                                        + GrapeToWineDao.Properties.GrapeId.columnName + "\n\t\t\t\t\t\tIN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null)
                                        + ")) OR (GTC.GRAPE_ID IN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + ")))\n\t\t\t\t\t"));
                                break;
                            case LOCATION:
                                // Matches when either the vintage's scan location or the price's
                                // location is among the values.
                                filterSql.append(StringsKt.trimIndent("\n\t\t\t\t\t\t(UV."
                                        + UserVintageDao.Properties.Scan_location_id.columnName + " \n\t\t\t\t\t\tIN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + ") OR P."
                                        + PriceDao.Properties.LocationId.columnName + " \n\t\t\t\t\t\tIN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + "))\n\t\t\t\t\t"));
                                break;
                            case FOOD:
                                filterSql.append("FTW." + FoodToWineDao.Properties.FoodId.columnName + " IN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + ")");
                                break;
                            case WINE_TYPE: {
                                Property wineTypeId = CorrectionsDao.Properties.Wine_type_id;
                                // A correction's wine type takes precedence; W's type id is used
                                // only where C has no wine type.
                                filterSql.append(StringsKt.trimIndent("\n\t\t\t\t\t\t(C." + wineTypeId.columnName + " IN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null)
                                        + ") \n\t\t\t\t\t\tOR (C." + wineTypeId.columnName + " IS NULL AND \n\t\t\t\t\t\tW."
                                        + WineDao.Properties.Type_id.columnName + " IN ("
                                        + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null) + ")))\n\t\t\t\t\t"));
                                break;
                            }
                            case COUNTRY:
                                // Country codes are joined with quotes, so [fr, it] becomes IN
                                // ('fr','it').
                                filterSql.append(StringsKt.trimIndent("\n\t\t\t\t\t\t"
                                        + UserVintageUnified.CustomColumns.COUNTRY_CODE + "\n\t\t\t\t\t\tIN ("
                                        + CollectionsKt.joinToString(values, "','", "'", "'", -1, "...", null) + ")\n\t\t\t\t\t"));
                                break;
                            case REGION:
                                // Region values match R.ID directly.
                                filterSql.append("R.ID IN (" + CollectionsKt.joinToString(values, ", ", "", "", -1, "...", null)
                                        + ")");
                                break;
                            default:
                                break;
                        }
                    }
                    // Assigned even when empty, which replaces any earlier filter on the adapter.
                    wineListFragment.adapter.filterSql = filterSql.toString();
                    activity.updateEmptyState();
                    // Visibility follows showSortAndFilter on every change; GONE, not INVISIBLE,
                    // so the hidden container takes no space.
                    if (activity.showSortAndFilter) {
                        activity.sortAndFilterContainer.setVisibility(View.VISIBLE);
                    } else {
                        activity.sortAndFilterContainer.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    public WineListChangeObserver(BaseWineListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
