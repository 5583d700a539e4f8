/*
 * Builds and runs SQLite statistics queries over the current user's vintages, grouping them by
 * country, food pairing, grape, place, wine type and wine style for either the collection list or
 * the wishlist. Each stats method first assembles an inner subquery of JOINs, and often UNIONs,
 * that yields distinct vintage rows with a grouping key plus one list-specific column from
 * getSortClause. That subquery is then filtered with getWhereClause or getAndClause. For the
 * collection list a SUM query first fills a map from key to bottle count. A COUNT(DISTINCT
 * vintage) query then becomes SortAndFilterItems, with the mapped bottle count attached where the
 * key matches. Every result list comes back ordered by vintage count, highest first.
 */
package app.stats;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import app.converters.WineTypeNumberConverter;
import app.database.DaoOpenHelper;
import app.search.model.SortAndFilterItem;

import com.soltator.CoreApplication;
import com.soltator.database.R;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the parent's stats queries for the collection and wishlist types. Every query reads
 * the listType and resources fields set through the parent constructor, and the signed-in user id
 * from CoreApplication.
 */
public class WineStatsQuery extends AbstractStatsQuery {

    /**
     * Turns the numeric type id read in getWineTypeStats into a WineType, so that a localized
     * label can be picked for it.
     */
    public WineTypeNumberConverter wineTypeResolver = new WineTypeNumberConverter();

    /**
     * Passes the list type and resources to the parent. getWhereClause and getAndClause later read
     * the type back as listType, and getWineTypeStats uses resources for its labels.
     */
    public WineStatsQuery(WineListType type, Resources resources) {
        super(type, resources);
    }

    /**
     * Returns a column fragment appended to every inner SELECT list, not an ordering. It is ",
     * UV." plus the cellar-count column for the collection list, or the wishlisted-at column for
     * the wishlist. Carrying that column out of the subquery lets the outer filter test it and the
     * collection SUM add it up. Any other type throws IllegalArgumentException. The stats methods
     * call this while building their inner query, so an unsupported list type fails there first.
     */
    @Override
    public String getSortClause(WineListType type) {
        StringBuilder stringBuilder = new StringBuilder();
        if (type == WineListType.MYCOLLECTION_WINES) {
            stringBuilder.append(", UV.").append(UserVintageDao.Properties.Cellar_count.columnName);
        } else if (type == WineListType.WISHLISTED_WINES) {
            stringBuilder.append(", UV.").append(UserVintageDao.Properties.Wishlisted_at.columnName);
        } else throw new IllegalArgumentException("Type must be MY_COLLECTION");
        return stringBuilder.toString();
    }

    /**
     * Builds the filter that follows a parenthesized inner query, so it starts with WHERE. For the
     * collection list it keeps rows with a nonzero cellar count, so a vintage with 0 bottles is
     * dropped. For the wishlist it keeps rows whose wishlisted-at value is set. It reads listType
     * instead of taking a parameter, and throws for any other type.
     */
    @Override
    public String getWhereClause() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            stringBuilder.append(" WHERE ").append(UserVintageDao.Properties.Cellar_count.columnName).append(" <> 0");
        } else if (this.listType == WineListType.WISHLISTED_WINES) {
            stringBuilder.append(" WHERE ").append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" IS NOT NULL");
        } else throw new IllegalArgumentException("Type must be MY_COLLECTION");

        return stringBuilder.toString();
    }

    /**
     * Same test as getWhereClause but starting with AND. It is for outer queries that already have
     * their own WHERE, as the country count query does with its COUNTRY IS NOT NULL condition.
     */
    @Override
    public String getAndClause() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            stringBuilder.append(" AND ").append(UserVintageDao.Properties.Cellar_count.columnName).append(" <> 0");
        } else if (this.listType == WineListType.WISHLISTED_WINES) {
            stringBuilder.append(" AND ").append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" IS NOT NULL");
        } else throw new IllegalArgumentException("Type must be MY_COLLECTION");

        return stringBuilder.toString();
    }

    /**
     * This function returns a list of COUNTRIES and their counts.
     * The country of a wine is taken from the user's correction, else from the wine's region,
     * else from the winery's region when the wine has no region, else from the light winery.
     **/
    @Override
    public ArrayList<SortAndFilterItem> getCountryStats() {
        ArrayList<SortAndFilterItem> countryStats = new ArrayList<SortAndFilterItem>();
        // Maps a country code to its summed bottle count. It is filled only for the collection
        // list, so wishlist items never get a cellar count set.
        HashMap<String, Integer> countryCellarCountMap = new HashMap<String, Integer>();

        // Each UNION branch yields (vintage id, country, list column). The first branch LEFT JOINs
        // the wine's region and a correction, and the correction only matches when its country is
        // not empty, so IFNULL falls back to the region country otherwise. The second branch
        // covers wines with an empty region id whose winery has one. The third matches
        // LIGHT_WINERY by the vintage's wine id. The result column is called COUNTRY because the
        // first SELECT of a UNION names the columns.
        String innerQuery = " ( SELECT DISTINCT " + "UV." + UserVintageDao.Properties.Vintage_id.columnName + ", " + "IFNULL( C." +
                CorrectionsDao.Properties.Country.columnName
                + ", R." + RegionDao.Properties.Country.columnName + ") AS COUNTRY " +
                getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON V." +
                VintageDao.Properties.Id.columnName +
                " = UV." +
                UserVintageDao.Properties.Vintage_id.columnName +

                " JOIN " + "WINE" +
                " W  ON W." +
                WineDao.Properties.Id.columnName +
                " = V." +
                VintageDao.Properties.Wine_id.columnName +

                " LEFT JOIN " + "REGION" + " R  ON R." + RegionDao.Properties.Id.columnName + " = W." + WineDao.Properties.Region_id.columnName +

                " LEFT JOIN " + "CORRECTIONS" + " C  ON C." + CorrectionsDao.Properties.UserVintageId.columnName +
                " = UV." + UserVintageDao.Properties.Local_id.columnName + " AND C." + CorrectionsDao.Properties.Country.columnName + " != '' " +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " UNION " +
                " SELECT DISTINCT " + "UV." + UserVintageDao.Properties.Vintage_id.columnName + ", R." +
                RegionDao.Properties.Country.columnName + getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON V." +
                VintageDao.Properties.Id.columnName +
                " = UV." +
                UserVintageDao.Properties.Vintage_id.columnName +

                " JOIN " + "WINE" +
                " W  ON W." +
                WineDao.Properties.Id.columnName +
                " = V." +
                VintageDao.Properties.Wine_id.columnName +

                " JOIN " + "WINERY" + " WR  ON WR." + WineryDao.Properties.Id.columnName +
                " = W." + WineDao.Properties.Winery_id.columnName +
                " LEFT JOIN " + "REGION" + " R  ON R." + RegionDao.Properties.Id.columnName + " = WR." + WineryDao.Properties.Region_id.columnName +

                " WHERE W." + WineDao.Properties.Region_id.columnName + " == '' " +
                " AND " + "WR." + WineryDao.Properties.Region_id.columnName + " != '' " +
                " AND UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " UNION " +
                " SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ", LW." +
                LightWineryDao.Properties.Country.columnName + getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON V." +
                VintageDao.Properties.Id.columnName +
                " = UV." +
                UserVintageDao.Properties.Vintage_id.columnName +

                " JOIN " + "LIGHT_WINERY" +
                " LW  ON LW." + LightWineryDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " ) ";

        // Counts distinct vintages per country. A wine with an empty region id yields a NULL
        // country from the first branch and the winery's country from the second; COUNTRY IS NOT
        // NULL drops the NULL row, so the vintage is counted once under the winery's country.
        // Example: two collection vintages resolving to one code give a single row with count 2.
        String countryNameCountView = "SELECT COUNTRY , COUNT(distinct  VINTAGE_ID) AS count FROM " +
                innerQuery +
                " WHERE COUNTRY IS NOT NULL" +
                getAndClause() +
                " GROUP BY COUNTRY " + " ORDER BY count DESC";

        // Only the collection list has bottle counts to total; the wishlist goes straight to the
        // count query.
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per country
            String queryRegion = "SELECT " + RegionDao.Properties.Country.columnName + ", SUM( " +
                    UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM " + innerQuery + getWhereClause() +
                    " GROUP BY " + RegionDao.Properties.Country.columnName;
            Cursor countryStatistics = null;
            // The SUM adds the cellar count of each distinct inner row in a country group.
            // Example: vintages holding 3 and 2 bottles that resolve to the same code give 5 for
            // that code.
            countryStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryRegion, null);
            if (countryStatistics != null) {
                while (countryStatistics.moveToNext()) {
                    // Keyed by the country code exactly as returned. The count loop reads the same
                    // column the same way, so its containsKey lookup matches these keys.
                    countryCellarCountMap.put(
                            countryStatistics.getString(countryStatistics.getColumnIndex(RegionDao.Properties.Country.columnName)),
                            countryStatistics.getInt(countryStatistics.getColumnIndex("count")));
                }
                countryStatistics.close();
            }

        }
        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor countryStatistics = null;
        // Runs the per-country count. Rows arrive highest count first, and the result list keeps
        // that order.
        countryStatistics = DaoOpenHelper.getInstance().database.rawQuery(countryNameCountView, null);
        if (countryStatistics != null) {
            while (countryStatistics.moveToNext()) {
                SortAndFilterItem sortAndFilterItem = new SortAndFilterItem();
                // TextUtils.isEmpty treats both null and an empty string as empty, so such rows
                // produce no item at all.
                if (!TextUtils.isEmpty(countryStatistics.getString(countryStatistics.getColumnIndex(RegionDao.Properties.Country.columnName)))) {
                    // A Locale with an empty language and the code as its country gives the
                    // English country name through getDisplayCountry. Example: the code FR yields
                    // France. A code Java has no name for comes back as the code itself.
                    String locale = new Locale("", countryStatistics.getString(countryStatistics.getColumnIndex(RegionDao.Properties.Country.columnName)))
                            .getDisplayCountry(Locale.ENGLISH);
                    sortAndFilterItem.setCountryName(locale);
                    sortAndFilterItem.setCountryNameCount(countryStatistics.getInt(countryStatistics.getColumnIndex("count")));
                    sortAndFilterItem.setCountryCode(countryStatistics.getString(countryStatistics.getColumnIndex(RegionDao.Properties.Country.columnName)));

                    String countryKey = countryStatistics.getString(countryStatistics.getColumnIndex(RegionDao.Properties.Country.columnName));
                    // Items whose code has no entry, which includes every wishlist item, keep the
                    // cellar count SortAndFilterItem starts with.
                    if (countryCellarCountMap.containsKey(countryKey))
                        sortAndFilterItem.setCellarCount(countryCellarCountMap.get(countryKey));
                    countryStats.add(sortAndFilterItem);
                }
            }
            countryStatistics.close();
        }
        return countryStats;
    }

    /**
     * Vintage -> Wine -> Food pairing.
     **/
    @Override
    public ArrayList<SortAndFilterItem> getFoodStats() {
        ArrayList<SortAndFilterItem> foodPairingStats = new ArrayList<SortAndFilterItem>();
        // Maps a food id to its summed bottle count, filled only for the collection list.
        HashMap<Integer, Integer> foodPairingCellarCountMap = new HashMap<Integer, Integer>();

        // Inner rows are (vintage id, food id, food name, list column) for each food linked to the
        // vintage's wine through FOOD_TO_WINE. Plain JOINs mean a wine with no food links adds no
        // rows. A wine paired with three foods yields three rows for one vintage, so that vintage
        // is counted once under each of the three foods.
        String innerQuery = " ( SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ", " +
                "F." + FoodDao.Properties.Id.columnName + ", " + "F." + FoodDao.Properties.Name.columnName +
                getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON UV." + UserVintageDao.Properties.Vintage_id.columnName
                + " = V." + VintageDao.Properties.Id.columnName +
                " JOIN " + "WINE" +
                " W  ON V." + VintageDao.Properties.Wine_id.columnName
                + " = W." + WineDao.Properties.Id.columnName +
                " JOIN " + "FOOD_TO_WINE" +
                " FTW  ON W." + WineDao.Properties.Id.columnName
                + " = FTW." + FoodToWineDao.Properties.WineId.columnName +
                " JOIN " + "FOOD" +
                " F  ON FTW." + FoodToWineDao.Properties.FoodId.columnName
                + " = F." + FoodDao.Properties.Id.columnName +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " ) ";

        // Groups by food name, while the cellar query below groups by food id. The id read from
        // each output row is the key used for the cellar lookup, so two foods sharing a name form
        // one item that carries one of their ids.
        String foodNameCountView = " SELECT " + FoodDao.Properties.Id.columnName + ", "
                + FoodDao.Properties.Name.columnName +
                ", COUNT(DISTINCT " + UserVintageDao.Properties.Vintage_id.columnName + ") AS count FROM" +
                innerQuery + getWhereClause() +
                " GROUP BY " + FoodDao.Properties.Name.columnName + " ORDER BY count DESC";


        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per food
            String queryFood = "SELECT " + FoodDao.Properties.Id.columnName + ", SUM( " +
                    UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM " + innerQuery + getWhereClause() +
                    " GROUP BY " + FoodDao.Properties.Id.columnName;
            Cursor foodPairingCountStatistics = null;
            foodPairingCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryFood, null);
            if (foodPairingCountStatistics != null) {
                while (foodPairingCountStatistics.moveToNext()) {
                    // Keyed by the integer food id, the same value read back as foodPairingKey in
                    // the count loop.
                    foodPairingCellarCountMap.put(
                            foodPairingCountStatistics.getInt(foodPairingCountStatistics.getColumnIndex(FoodDao.Properties.Id.columnName)),
                            foodPairingCountStatistics.getInt(foodPairingCountStatistics.getColumnIndex("count")));
                }
                foodPairingCountStatistics.close();
            }
        }

        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor foodPairingCountStatistics = null;

        // Name and count are fetched with getColumnIndexOrThrow, so a missing column raises
        // IllegalArgumentException rather than yielding index -1.
        foodPairingCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(foodNameCountView, null);
        if (foodPairingCountStatistics != null) {
            while (foodPairingCountStatistics.moveToNext()) {
                SortAndFilterItem item = new SortAndFilterItem();
                item.setFoodPairingName(foodPairingCountStatistics.getString(foodPairingCountStatistics
                        .getColumnIndexOrThrow(FoodDao.Properties.Name.columnName)));
                item.setFoodPairingNameCount(foodPairingCountStatistics.getInt(foodPairingCountStatistics
                        .getColumnIndexOrThrow("count")));

                int foodPairingKey = foodPairingCountStatistics.getInt(foodPairingCountStatistics.getColumnIndex(FoodDao.Properties.Id.columnName));
                item.setFoodPairingId(foodPairingKey);
                if (foodPairingCellarCountMap.containsKey(foodPairingKey))
                    item.setCellarCount(foodPairingCellarCountMap.get(foodPairingKey));

                foodPairingStats.add(item);
            }
            foodPairingCountStatistics.close();
        }
        return foodPairingStats;
    }

    /**
     * Vintage -> Wine -> Grape pairing.
     **/
    @Override
    public ArrayList<SortAndFilterItem> getGrapes() {
        // The plain grape list is the filtered variant called with true, which adds nothing to the
        // grape join.
        return getGrapesFiltered(true);
    }

    @Override
    public ArrayList<SortAndFilterItem> getGrapesFiltered(boolean isFilterSelected) {
        ArrayList<SortAndFilterItem> grapeMethodStats = new ArrayList<SortAndFilterItem>();
        HashMap<Integer, Integer> grapeCellarCountMap = new HashMap<Integer, Integer>();

        // With true the clause is empty, and the join compares wine ids only.
        String userAppliedRulesClause = isFilterSelected ? "" : fallbackClause;

        // Grapes from the user's corrections, plus the wine's grapes for vintages without a grape correction
        String innerQuery = "( SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName +
                ", G." + GrapeDao.Properties.Name.columnName + " , G." + GrapeDao.Properties.Id.columnName +
                getSortClause(this.listType)
                + " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +

                "GRAPE_TO_CORRECTIONS" +
                " GTC ON GTC." +
                GrapeToCorrectionsDao.Properties.CorrectionsId.columnName +
                " = UV." +
                UserVintageDao.Properties.Local_id.columnName +
                " JOIN " +

                "GRAPE" +
                " G ON G." +
                GrapeDao.Properties.Id.columnName +
                " = GTC." +
                GrapeToCorrectionsDao.Properties.GrapeId.columnName +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = ?" +

                " UNION " +
                " SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName +
                ", G." + GrapeDao.Properties.Name.columnName + ", G." + GrapeDao.Properties.Id.columnName +
                getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V ON UV." + UserVintageDao.Properties.Vintage_id.columnName + " = V." + VintageDao.Properties.Id.columnName +
                " JOIN " + "WINE" +
                " W ON V." + VintageDao.Properties.Wine_id.columnName +
                " = W." + WineDao.Properties.Id.columnName +
                " JOIN " + "GRAPE_TO_WINE" +
                " GTW ON W." + WineDao.Properties.Id.columnName +
                " = GTW." + GrapeToWineDao.Properties.WineId.columnName + userAppliedRulesClause +
                " JOIN " + "GRAPE" +
                " G ON G." + GrapeDao.Properties.Id.columnName +
                " = GTW." + GrapeToWineDao.Properties.GrapeId.columnName +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " AND UV." + UserVintageDao.Properties.Local_id.columnName + " NOT IN ( SELECT " +
                CorrectionsDao.Properties.UserVintageId.columnName +
                " FROM " + "CORRECTIONS" +
                " WHERE GRAPE_ID != '' ) " +
                " ) ";

        // The inner query has two branches. The first takes grapes attached through
        // GRAPE_TO_CORRECTIONS, whose corrections id is matched to the user vintage's local id.
        // The second takes the wine's own grapes, but only for user vintages whose local id is
        // absent from CORRECTIONS rows with a non-empty GRAPE_ID, so a corrected vintage reports
        // only its corrected grapes. The outer query counts distinct vintages per grape id.
        String grapeNameCountView = " SELECT " + GrapeDao.Properties.Id.columnName + ", "
                + GrapeDao.Properties.Name.columnName + ", count(distinct  VINTAGE_ID) AS count FROM " +
                innerQuery + getWhereClause() + " GROUP BY " + GrapeDao.Properties.Id.columnName + " ORDER BY count DESC";


        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per grape
            String queryRegion = " SELECT " + GrapeDao.Properties.Name.columnName + ", " + GrapeDao.Properties.Id.columnName +
                    ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM " + innerQuery +
                    getWhereClause() + " GROUP BY " + GrapeDao.Properties.Id.columnName;
            Cursor grapeCountStatistics = null;
            // The first inner branch compares the user id through a ? placeholder, while the
            // second has the id written into the text. Each query on this subquery therefore
            // passes exactly one argument: the user id as a string.
            grapeCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryRegion, new String[]{String.valueOf(CoreApplication.getUserId())});
            if (grapeCountStatistics != null) {
                while (grapeCountStatistics.moveToNext()) {
                    grapeCellarCountMap.put(
                            grapeCountStatistics.getInt(grapeCountStatistics.getColumnIndex(GrapeDao.Properties.Id.columnName)),
                            grapeCountStatistics.getInt(grapeCountStatistics.getColumnIndex("count")));
                }
                grapeCountStatistics.close();
            }
        }
        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor grapeCountStatistics = null;
        // Binds the same single user-id argument to the same placeholder as the cellar query.
        grapeCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(grapeNameCountView, new String[]{String.valueOf(CoreApplication.getUserId())});
        if (grapeCountStatistics != null) {
            while (grapeCountStatistics.moveToNext()) {
                SortAndFilterItem item = new SortAndFilterItem();
                item.setGrapeName(grapeCountStatistics.getString(grapeCountStatistics
                        .getColumnIndexOrThrow(FoodDao.Properties.Name.columnName)));
                item.setGrapeNameCount(grapeCountStatistics.getInt(grapeCountStatistics
                        .getColumnIndexOrThrow("count")));

                // The grape id links this row to the bottle total summed per grape id above.
                int grapeKey = grapeCountStatistics.getInt(grapeCountStatistics.getColumnIndex(GrapeDao.Properties.Id.columnName));
                item.setGrapeId(grapeKey);
                if (grapeCellarCountMap.containsKey(grapeKey))
                    item.setCellarCount(grapeCellarCountMap.get(grapeKey));

                grapeMethodStats.add(item);
            }
            grapeCountStatistics.close();
        }
        return grapeMethodStats;
    }

    /**
     * Places of the user's wines and their counts.
     * A place is either the scan location of the user vintage or the location of its price.
     **/
    @Override
    public ArrayList<SortAndFilterItem> getPlaces() {
        ArrayList<SortAndFilterItem> locationStats = new ArrayList<SortAndFilterItem>();
        // Maps a place id to its summed bottle count, collection list only.
        HashMap<Integer, Integer> locationCellarCountMap = new HashMap<Integer, Integer>();

        // A vintage gets a place from two sources. One is the PLACE row whose local id equals the
        // user vintage's scan location id. The other is the PLACE row whose local id equals the
        // location id of the PRICE reached through the user vintage's price id. Both branches
        // expose the place's local id as PLACE_LOCAL_ID. A vintage scanned at one place and priced
        // at another counts under both.
        String innerQuery = "( SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName
                + ", L." + PlaceDao.Properties.Id.columnName
                + ", L." + PlaceDao.Properties.Name.columnName
                + ", L." + PlaceDao.Properties.Local_id.columnName + " PLACE_LOCAL_ID" +
                getSortClause(this.listType)
                + " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "PLACE" +
                " L  ON L." + PlaceDao.Properties.Local_id.columnName +
                " = UV." + UserVintageDao.Properties.Scan_location_id.columnName +
                " WHERE UV." + UserVintageDao.Properties.Scan_location_id.columnName + " IS NOT NULL " +
                "AND UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +

                " UNION " +
                " SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ", L." + PlaceDao.Properties.Id.columnName + ", L." + PlaceDao.Properties.Name.columnName + ", L." + PlaceDao.Properties.Local_id.columnName + " PLACE_LOCAL_ID" +
                getSortClause(this.listType)
                + " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "PRICE" +
                " P  ON P." + PriceDao.Properties.Id.columnName +
                " = UV." + UserVintageDao.Properties.Price_id.columnName +
                " JOIN " + "PLACE" +
                " L  ON L." + PlaceDao.Properties.Local_id.columnName +
                " = P." + PriceDao.Properties.LocationId.columnName +
                " WHERE P." + PriceDao.Properties.LocationId.columnName + " IS NOT NULL " +
                "AND UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " )";

        // Groups by NAME, so places that share a name form one item and their distinct vintages
        // are counted together. ID and PLACE_LOCAL_ID come from one row of that group.
        String locationNameCountView = "SELECT ID, NAME , PLACE_LOCAL_ID, COUNT(DISTINCT  VINTAGE_ID) AS count FROM " +
                innerQuery + getWhereClause()
                + " GROUP BY NAME " + " ORDER BY count DESC";


        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per place
            String queryLocation = "SELECT " + PlaceDao.Properties.Id.columnName + ", SUM( " +
                    UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + innerQuery + getWhereClause() +
                    " GROUP BY " + PlaceDao.Properties.Id.columnName;
            Cursor locationCountStatistics = null;
            locationCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryLocation, null);
            if (locationCountStatistics != null) {
                while (locationCountStatistics.moveToNext()) {
                    locationCellarCountMap.put(
                            locationCountStatistics.getInt(locationCountStatistics.getColumnIndex(PlaceDao.Properties.Id.columnName)),
                            locationCountStatistics.getInt(locationCountStatistics.getColumnIndex("count")));
                }
                locationCountStatistics.close();
            }
        }
        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor locationCountStatistics = null;
        locationCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(locationNameCountView, null);
        if (locationCountStatistics != null) {
            while (locationCountStatistics.moveToNext()) {
                SortAndFilterItem item = new SortAndFilterItem();
                item.setLocationName(locationCountStatistics.getString(locationCountStatistics
                        .getColumnIndexOrThrow(PlaceDao.Properties.Name.columnName)));
                // The item's location id is the place's local id. The ID column serves only as the
                // key for the bottle-count lookup below.
                item.setLocationId(locationCountStatistics.getLong(locationCountStatistics
                        .getColumnIndexOrThrow("PLACE_LOCAL_ID")));
                item.setLocationNameCount(locationCountStatistics.getInt(locationCountStatistics
                        .getColumnIndexOrThrow("count")));
                item.setLocationType("offline");

                int locationKey = locationCountStatistics.getInt(locationCountStatistics.getColumnIndex(PlaceDao.Properties.Id.columnName));
                if (locationCellarCountMap.containsKey(locationKey))
                    item.setCellarCount(locationCellarCountMap.get(locationKey));

                locationStats.add(item);
            }
            locationCountStatistics.close();
        }
        return locationStats;
    }

    /**
     * Vintage -> WINE_TYPE according to the type.
     * A wine type corrected by the user takes precedence over the wine's own type.
     **/

    @Override
    public ArrayList<SortAndFilterItem> getWineTypeStats() {
        ArrayList<SortAndFilterItem> wineTypeStats = new ArrayList<SortAndFilterItem>();
        HashMap<Integer, Integer> wineTypeCellarCountMap = new HashMap<Integer, Integer>();

        // Inner rows are (vintage id, TYPE_ID, list column). The LEFT JOIN to CORRECTIONS only
        // matches a correction whose wine type id is not empty, so IFNULL takes the corrected type
        // when present and the wine's own type id otherwise. Example: a wine with type 1 and a
        // correction giving 2 is counted under 2; with an empty correction it stays under 1.
        String innerQuery = "( SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ", " +
                "IFNULL (C." + CorrectionsDao.Properties.Wine_type_id.columnName +
                ", W." + WineDao.Properties.Type_id.columnName + " ) AS TYPE_ID " +
                getSortClause(this.listType) +
                " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON V." +
                VintageDao.Properties.Id.columnName +
                " = UV." +
                UserVintageDao.Properties.Vintage_id.columnName +

                " JOIN " + "WINE" +
                " W  ON W." +
                WineDao.Properties.Id.columnName +
                " = V." +
                VintageDao.Properties.Wine_id.columnName +

                " LEFT JOIN " + "CORRECTIONS" + " C  ON C." + CorrectionsDao.Properties.UserVintageId.columnName +
                " = UV." + UserVintageDao.Properties.Local_id.columnName + " AND C." + CorrectionsDao.Properties.Wine_type_id.columnName + " != ''" +

                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() + ")";

        // Counts distinct vintages per resolved type id, largest count first.
        String wineTypeCountView = "SELECT TYPE_ID , COUNT(DISTINCT  VINTAGE_ID) AS count FROM " +
                innerQuery + getWhereClause()
                + " GROUP BY TYPE_ID " + " ORDER BY count DESC";

        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per wine type
            String queryWineType = "SELECT " + WineDao.Properties.Type_id.columnName + ", SUM( " +
                    UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + innerQuery + getWhereClause() +
                    " GROUP BY " + WineDao.Properties.Type_id.columnName;
            Cursor wineTypeCountStatistics = null;
            wineTypeCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryWineType, null);
            if (wineTypeCountStatistics != null) {
                while (wineTypeCountStatistics.moveToNext()) {
                    // Keyed by the type number, the same int read back as typeKey in the count
                    // loop.
                    wineTypeCellarCountMap.put(
                            wineTypeCountStatistics.getInt(wineTypeCountStatistics.getColumnIndex(WineDao.Properties.Type_id.columnName)),
                            wineTypeCountStatistics.getInt(wineTypeCountStatistics.getColumnIndex("count")));
                }
                wineTypeCountStatistics.close();
            }

        }
        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor wineTypeCountStatistics = null;
        wineTypeCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(wineTypeCountView, null);
        if (wineTypeCountStatistics != null) {
            while (wineTypeCountStatistics.moveToNext()) {
                SortAndFilterItem item = new SortAndFilterItem();
                // The stored number becomes a WineType before a label is picked. Labels come from
                // the resources passed to the constructor, so they follow the app's current
                // language configuration.
                WineType wineType = wineTypeResolver.fromNumber(wineTypeCountStatistics.getInt(wineTypeCountStatistics.getColumnIndex
                        (WineDao.Properties.Type_id.columnName)));

                String wineTypeText = null;
                // Six WineType values get their own localized string. Any other value falls to the
                // default and is labelled unknown.
                switch (wineType) {
                    case RED:
                        wineTypeText = resources.getString(R.string.localized_red_wine);
                        break;
                    case WHITE:
                        wineTypeText = resources.getString(R.string.localized_white_wine);
                        break;
                    case SPARKLING:
                        wineTypeText = resources.getString(R.string.localized_sparkling);
                        break;
                    case ROSE:
                        wineTypeText = resources.getString(R.string.localized_rose_wine);
                        break;
                    case FORTIFIED:
                        wineTypeText = resources.getString(R.string.localized_fortified_wine);
                        break;
                    case DESSERT:
                        wineTypeText = resources.getString(R.string.localized_dessert_wine);
                        break;
                    default:
                        wineTypeText = resources.getString(R.string.localized_unknown);
                }
                item.setWineType(wineType);
                item.setWineTypeLocalizedName(wineTypeText);
                item.setWineTypeNameCount(wineTypeCountStatistics.getInt(wineTypeCountStatistics.getColumnIndex("count")));

                // The type id goes onto the item as a String but is looked up in the cellar map as
                // an int.
                int typeKey = wineTypeCountStatistics.getInt(wineTypeCountStatistics.getColumnIndex(WineDao.Properties.Type_id.columnName));
                item.setWineTypeId(String.valueOf(typeKey));

                if (wineTypeCellarCountMap.containsKey(typeKey))
                    item.setCellarCount(wineTypeCellarCountMap.get(typeKey));

                wineTypeStats.add(item);
            }
            wineTypeCountStatistics.close();
        }
        return wineTypeStats;
    }


    /**
     * Wine styles of the user's wines and their counts.
     * Wines without a wine style are left out by the join.
     **/

    @Override
    public ArrayList<SortAndFilterItem> getWineStyles() {
        ArrayList<SortAndFilterItem> wineStylesStats = new ArrayList<SortAndFilterItem>();
        HashMap<Integer, Integer> dorvoTroCellarCountMap = new HashMap<Integer, Integer>();

        // Inner rows are (vintage id, style id, style name, list column). They come from joining
        // the wine's Style_id to the WINE_STYLE table, whose columns are named through
        // DorvoTroDao. Wines without a matching style row drop out of the plain JOIN.
        String innerQuery = " ( SELECT DISTINCT UV." + UserVintageDao.Properties.Vintage_id.columnName + ", WS." + DorvoTroDao.Properties.Id.columnName
                + ", " + "WS." + DorvoTroDao.Properties.Name.columnName +
                getSortClause(this.listType)
                + " FROM " + "USER_VINTAGE" +
                " UV  JOIN " +
                "VINTAGE" +
                " V  ON UV." + UserVintageDao.Properties.Vintage_id.columnName +
                " = V." + VintageDao.Properties.Id.columnName +
                " JOIN " + "WINE" +
                " W  ON V." + VintageDao.Properties.Wine_id.columnName +
                " = W." + WineDao.Properties.Id.columnName +
                " JOIN " + "WINE_STYLE" +
                " WS  ON W." + WineDao.Properties.Style_id.columnName +
                " = WS." + DorvoTroDao.Properties.Id.columnName +
                " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() +
                " ) ";

        // The style name is aliased to name, the column the loop below reads. Grouping and the
        // cellar lookup both use the style id.
        String dorvoTroNameCountView = " SELECT " + DorvoTroDao.Properties.Id.columnName + ", " +
                DorvoTroDao.Properties.Name.columnName + " AS name , " + "COUNT(DISTINCT " + UserVintageDao.Properties.Vintage_id.columnName + ") AS count  FROM " +
                innerQuery +
                getWhereClause() +
                " GROUP BY " + DorvoTroDao.Properties.Id.columnName + " ORDER BY count DESC";


        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            // Bottles in the cellar per wine style
            String queryWineStyles = "SELECT " + DorvoTroDao.Properties.Id.columnName + ", SUM(" +
                    UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + innerQuery + getWhereClause() +
                    " GROUP BY " + DorvoTroDao.Properties.Id.columnName;
            Cursor dorvoTroCountStatistics = null;
            dorvoTroCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(queryWineStyles, null);
            if (dorvoTroCountStatistics != null) {
                while (dorvoTroCountStatistics.moveToNext()) {
                    dorvoTroCellarCountMap.put(
                            dorvoTroCountStatistics.getInt(dorvoTroCountStatistics.getColumnIndex(DorvoTroDao.Properties.Id.columnName)),
                            dorvoTroCountStatistics.getInt(dorvoTroCountStatistics.getColumnIndex("count")));
                }
                dorvoTroCountStatistics.close();
            }

        }
        else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor dorvoTroCountStatistics = null;
        dorvoTroCountStatistics = DaoOpenHelper.getInstance().database.rawQuery(dorvoTroNameCountView, null);
        if (dorvoTroCountStatistics != null) {
            while (dorvoTroCountStatistics.moveToNext()) {
                SortAndFilterItem item = new SortAndFilterItem();
                // Plain getColumnIndex lookups rely on the name and count aliases exactly as
                // written in the query above.
                item.setDorvoTroName(dorvoTroCountStatistics.getString(dorvoTroCountStatistics
                        .getColumnIndex("name")));
                item.setDorvoTroCount(dorvoTroCountStatistics.getInt(dorvoTroCountStatistics
                        .getColumnIndex("count")));

                // Despite its name, this holds the style id, which keys the bottle-count lookup.
                int foodPairingKey = dorvoTroCountStatistics.getInt(dorvoTroCountStatistics.getColumnIndex(DorvoTroDao.Properties.Id.columnName));
                item.setDorvoTroId(foodPairingKey);
                if (dorvoTroCellarCountMap.containsKey(foodPairingKey))
                    item.setCellarCount(dorvoTroCellarCountMap.get(foodPairingKey));
                wineStylesStats.add(item);
            }
            dorvoTroCountStatistics.close();
        }
        return wineStylesStats;
    }
}
