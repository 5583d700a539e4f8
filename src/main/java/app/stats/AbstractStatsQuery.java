/*
 * Counts how many distinct vintages of the current user have each country, food, grape, place,
 * wine type or regional style, with the largest counts first. Each list method gives userWines its
 * select columns and joins. count wraps that inner query, applies the list's row filter, drops
 * null keys, groups and orders, and binds the user id to the single placeholder. The list method
 * then reads the rows into SortAndFilterItem objects and closes the cursor. The methods at the end
 * are aliases that run the same queries.
 */
package app.stats;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.database.R;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.Locale;

import app.converters.WineTypeNumberConverter;
import app.database.DaoOpenHelper;
import app.search.model.SortAndFilterItem;

/**
 * What the sort-and-filter screen offers for a wine list: the countries, regional styles, grapes,
 * foods, places and wine types of the list's wines, each with how many of the user's vintages it
 * covers, most frequent first. This base serves the lists of all the user's wines and of the rated
 * ones; {@link WineStatsQuery} serves the collection and the wishlist.
 */
public class AbstractStatsQuery {

    /** Extra condition on the wine-to-grape join when the grape filter is not selected; none here. */
    public final String fallbackClause = "";

    /**
     * The list type picks the row filter: RATED_WINES keeps only vintages that have a review.
     */
    public final WineListType listType;
    public final Resources resources;
    public final WineTypeNumberConverter typeConverter = new WineTypeNumberConverter();

    public AbstractStatsQuery(WineListType listType, Resources resources) {
        this.listType = listType;
        this.resources = resources;
    }

    /** Extra columns the inner queries select for the list; none for the base lists. */
    public String getSortClause(WineListType type) {
        // Returns an empty string for every type, and the type argument is not read.
        return "";
    }

    /** Condition on the inner query's rows that keeps the list's wines. */
    public String getWhereClause() {
        // For RATED_WINES, count then produces " WHERE REVIEW_ID IS NOT NULL AND <key> IS NOT
        // NULL"; for other types it produces " WHERE <key> IS NOT NULL".
        return listType == WineListType.RATED_WINES ? " WHERE REVIEW_ID IS NOT NULL" : "";
    }

    public String getAndClause() {
        // Gives the same condition in a form that can be appended to an existing WHERE; count uses
        // getWhereClause instead.
        return listType == WineListType.RATED_WINES ? " AND REVIEW_ID IS NOT NULL" : "";
    }

    /** The user's vintages joined to their wines, with the columns the list filter reads. */
    private String userWines(String columns, String joins) {
        // DISTINCT runs over the vintage id, the review id and the extra columns, so a vintage
        // joined to several foods or grapes gives one row per value. REVIEW_ID is selected so the
        // outer filter can test it.
        return "(SELECT DISTINCT UV.VINTAGE_ID, UV.REVIEW_ID, " + columns
                + " FROM USER_VINTAGE UV JOIN VINTAGE V ON V.ID = UV.VINTAGE_ID JOIN WINE W ON W.ID = V.WINE_ID"
                + joins + " WHERE UV.USER_ID = ?)";
    }

    private Cursor count(String key, String name, String inner) {
        String where = getWhereClause();
        // The column order is key, then name, then count, which is how the readers take columns 0,
        // 1 and 2. For example, vintage A with Merlot and Syrah and vintage B with Merlot give
        // Merlot 2 and Syrah 1, with Merlot first.
        String sql = "SELECT " + key + " AS KEY, " + name + " AS NAME, COUNT(DISTINCT VINTAGE_ID) AS count FROM "
                + inner + where + (where.isEmpty() ? " WHERE " : " AND ") + key + " IS NOT NULL"
                + " GROUP BY " + key + " ORDER BY count DESC";
        // The current user id is bound as a string to the single ? in the inner query.
        return DaoOpenHelper.rawQueryWithArgs(sql, new String[]{String.valueOf(CoreApplication.getUserId())});
    }

    public ArrayList<SortAndFilterItem> getCountryStats() {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // A non-empty corrected country wins over the region's country. The LEFT JOINs keep
        // vintages with no correction or no region; when both are missing, COUNTRY is null and
        // count drops the row.
        Cursor cursor = count("COUNTRY", "COUNTRY", userWines("IFNULL(NULLIF(C.COUNTRY, ''), R.COUNTRY) AS COUNTRY",
                " LEFT JOIN CORRECTIONS C ON C.USER_VINTAGE_ID = UV.LOCAL_ID LEFT JOIN REGION R ON R.ID = W.REGION_ID"));
        while (cursor.moveToNext()) {
            String code = cursor.getString(0);
            // count drops null codes but not empty ones, so empty codes are skipped here.
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            SortAndFilterItem item = new SortAndFilterItem();
            // The English display name comes from the code, for example "fr" gives France.
            item.setCountryName(new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            item.setCountryCode(code);
            item.setCountryNameCount(cursor.getInt(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList<SortAndFilterItem> getFoodStats() {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // A wine paired with several foods adds one to each of those foods' counts.
        Cursor cursor = count("FOOD_ID", "FOOD_NAME", userWines("F.ID AS FOOD_ID, F.NAME AS FOOD_NAME",
                " JOIN FOOD_TO_WINE FTW ON FTW.WINE_ID = W.ID JOIN FOOD F ON F.ID = FTW.FOOD_ID"));
        while (cursor.moveToNext()) {
            SortAndFilterItem item = new SortAndFilterItem();
            item.setFoodPairingId(cursor.getInt(0));
            item.setFoodPairingName(cursor.getString(1));
            item.setFoodPairingNameCount(cursor.getInt(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList<SortAndFilterItem> getGrapes() {
        return getGrapesFiltered(true);
    }

    public ArrayList<SortAndFilterItem> getGrapesFiltered(boolean isFilterSelected) {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // fallbackClause is a final empty string in this class, so isFilterSelected does not
        // change the SQL built here.
        String extra = isFilterSelected ? "" : fallbackClause;
        Cursor cursor = count("GRAPE_ID", "GRAPE_NAME", userWines("G.ID AS GRAPE_ID, G.NAME AS GRAPE_NAME",
                " JOIN GRAPE_TO_WINE GTW ON GTW.WINE_ID = W.ID" + extra + " JOIN GRAPE G ON G.ID = GTW.GRAPE_ID"));
        while (cursor.moveToNext()) {
            SortAndFilterItem item = new SortAndFilterItem();
            item.setGrapeId(cursor.getInt(0));
            item.setGrapeName(cursor.getString(1));
            item.setGrapeNameCount(cursor.getInt(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /** Where the user scanned the wines. */
    public ArrayList<SortAndFilterItem> getPlaces() {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // The inner join on the scan location leaves out vintages that have no scan place.
        Cursor cursor = count("PLACE_LOCAL_ID", "PLACE_NAME", userWines("L.LOCAL_ID AS PLACE_LOCAL_ID, L.NAME AS PLACE_NAME",
                " JOIN PLACE L ON L.LOCAL_ID = UV.SCAN_LOCATION_ID"));
        while (cursor.moveToNext()) {
            SortAndFilterItem item = new SortAndFilterItem();
            item.setLocationId(cursor.getLong(0));
            item.setLocationName(cursor.getString(1));
            item.setLocationNameCount(cursor.getInt(2));
            // Every place row is marked as offline.
            item.setLocationType("offline");
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList<SortAndFilterItem> getWineTypeStats() {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // A non-empty corrected type wins over the wine's own type. TYPE_ID fills both key and
        // name, so the label comes from typeLabel instead of column 1.
        Cursor cursor = count("TYPE_ID", "TYPE_ID", userWines("IFNULL(C.WINE_TYPE_ID, W.TYPE_ID) AS TYPE_ID",
                " LEFT JOIN CORRECTIONS C ON C.USER_VINTAGE_ID = UV.LOCAL_ID AND C.WINE_TYPE_ID != ''"));
        while (cursor.moveToNext()) {
            int typeId = cursor.getInt(0);
            // The numeric id is turned into a WineType, which picks the localized label and is
            // also stored on the item.
            WineType wineType = typeConverter.fromNumber(typeId);
            SortAndFilterItem item = new SortAndFilterItem();
            item.setWineType(wineType);
            item.setWineTypeId(String.valueOf(typeId));
            item.setWineTypeLocalizedName(resources.getString(typeLabel(wineType)));
            item.setWineTypeNameCount(cursor.getInt(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * Maps the six known types to their localized strings; any other value gets the unknown label.
     */
    private static int typeLabel(WineType wineType) {
        switch (wineType) {
            case RED:
                return R.string.localized_red_wine;
            case WHITE:
                return R.string.localized_white_wine;
            case SPARKLING:
                return R.string.localized_sparkling;
            case ROSE:
                return R.string.localized_rose_wine;
            case FORTIFIED:
                return R.string.localized_fortified_wine;
            case DESSERT:
                return R.string.localized_dessert_wine;
            default:
                return R.string.localized_unknown;
        }
    }

    public ArrayList<SortAndFilterItem> getWineStyles() {
        ArrayList<SortAndFilterItem> items = new ArrayList<>();
        // Styles come from the wine's STYLE_ID and are stored in the item's DorvoTro fields.
        Cursor cursor = count("STYLE_ID", "STYLE_NAME", userWines("WS.ID AS STYLE_ID, WS.NAME AS STYLE_NAME",
                " JOIN WINE_STYLE WS ON WS.ID = W.STYLE_ID"));
        while (cursor.moveToNext()) {
            SortAndFilterItem item = new SortAndFilterItem();
            item.setDorvoTroId(cursor.getInt(0));
            item.setDorvoTroName(cursor.getString(1));
            item.setDorvoTroCount(cursor.getInt(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    // The names the wine list screens ask for the same lists by.

    public ArrayList<SortAndFilterItem> getWineTypes() {
        // Each alias runs its query again and returns a new list.
        return getWineTypeStats();
    }

    public ArrayList<SortAndFilterItem> getWineTypeItems() {
        return getWineTypeStats();
    }

    public ArrayList<SortAndFilterItem> getCountries() {
        return getCountryStats();
    }

    public ArrayList<SortAndFilterItem> getCountryItems() {
        return getCountryStats();
    }

    public ArrayList<SortAndFilterItem> getGrapes(boolean isFilterSelected) {
        return getGrapesFiltered(isFilterSelected);
    }

    public ArrayList<SortAndFilterItem> getGrapeItems() {
        // This resolves through getGrapes to getGrapesFiltered(true).
        return getGrapes();
    }

    public ArrayList<SortAndFilterItem> getStyles() {
        return getWineStyles();
    }

    public ArrayList<SortAndFilterItem> getRegionalItems() {
        return getWineStyles();
    }

    public ArrayList<SortAndFilterItem> getFoods() {
        return getFoodStats();
    }

    public ArrayList<SortAndFilterItem> getFoodItems() {
        return getFoodStats();
    }

    public ArrayList<SortAndFilterItem> getPlaceItems() {
        return getPlaces();
    }
}
