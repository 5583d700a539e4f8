/*
 * Builds SQL for the signed-in user's user-vintage rows in the local SQLite database, and runs the
 * counting and list queries over those rows. The count methods and both list methods scope their
 * queries to CoreApplication.getUserId(). buildUserVintageQuery only returns a SQL string and runs
 * nothing. That string joins many tables, adds a SECTION column chosen by the sort order, and adds
 * "unified" columns that prefer the user's corrections. It also joins a per-vintage subquery named
 * LATEST. getVerifiedPriceSection and escapedResourceString supply the SECTION expressions with
 * price bounds and quoted, localized labels.
 */
package app.core;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.database.DaoOpenHelper;
import pricing.PriceRangeProvider;
import com.soltator.CoreApplication;
import com.soltator.database.SortOrder;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class UserVintageQueries {
  /**
   * One HashSet shared by every caller of the class; it holds each column at most once and keeps
   * no order.
   */
  public static Set<UserVintageUnified.CustomColumns> customColumns = new HashSet<>();

  /**
   * Produces one select-list entry of the form " expr AS name," with a leading space and a
   * trailing comma, so consecutive appends join into a comma-separated list. For example,
   * columnAlias("UV.X", SECTION) gives " UV.X AS " followed by the constant's string form and a
   * comma.
   */
  public static String columnAlias(String alias, UserVintageUnified.CustomColumns column) {
    return String.format(CoreApplication.locale, " %s AS %s,", alias, column);
  }

  /**
   * @return the number of cellared vintages and the total number of bottles in the cellar
   */
  public static int[] countCellarAndVintages() {
    // The inner query keeps the current user's rows with a positive cellar count and groups them
    // by vintage, giving one row per vintage. The outer query counts those rows and sums their
    // cellar counts. Each vintage contributes the count of a single row from its group. So if
    // vintage A has rows with counts 2 and 3, and vintage B has one row with count 1, count is 2
    // and the sum is 1 plus either 2 or 3.
    String selectCountOnQueryString = "SELECT SUM(" + UserVintageDao.Properties.Cellar_count.columnName + ") as cellar,"
        + "COUNT()" + " as count FROM (" + "SELECT T.";
    selectCountOnQueryString += UserVintageDao.Properties.Cellar_count.columnName + " FROM ";
    selectCountOnQueryString += "USER_VINTAGE" + " T WHERE T.";
    selectCountOnQueryString += UserVintageDao.Properties.Cellar_count.columnName + " > 0 ";
    selectCountOnQueryString += " AND T." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId();
    selectCountOnQueryString += " GROUP BY " + UserVintageDao.Properties.Vintage_id.columnName + ")";
    int numberOfVintages = 0, numberOfBottles = 0;
    Cursor cursor = (DaoOpenHelper.getUserVintageDao().getDatabase()).rawQuery(selectCountOnQueryString, null);
    // An aggregate query without GROUP BY returns one row even when nothing matches; COUNT is then
    // 0 and SUM is NULL. A null cursor or no row leaves both results at 0.
    if (cursor != null && cursor.moveToFirst()) {
      numberOfVintages = cursor.getInt(cursor.getColumnIndex("count"));
      numberOfBottles = cursor.getInt(cursor.getColumnIndexOrThrow("cellar"));
      cursor.close();
    }
    // Index 0 holds the number of vintages and index 1 the number of bottles; callers rely on this
    // order.
    return new int[]{numberOfVintages, numberOfBottles};
  }

  public static int countUserReviews() {
    // The inner join drops user vintages without a review_id. A review referenced from two of the
    // user's rows is counted twice.
    String sqlCount = "SELECT count(*)"
        + " FROM REVIEW r"
        + " JOIN USER_VINTAGE uv ON uv.review_id=r.local_id"
        + " WHERE uv.user_id = " + CoreApplication.getUserId();

    // longForQuery reads the first column of the first row, which here is the count.
    return (int) DatabaseUtils.longForQuery(DaoOpenHelper.getInstance().database, sqlCount, null);
  }

  public static int countWishlistedVintages() {
    // Counting distinct vintage ids means several wishlisted rows for the same vintage count once.
    String query = "SELECT COUNT(distinct "
        + UserVintageDao.Properties.Vintage_id.columnName + ") as count FROM " + "USER_VINTAGE" + " WHERE "
        + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL AND "
        + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId();
    return (int) DatabaseUtils.longForQuery(DaoOpenHelper.getInstance().database,
        query, null);
  }

  /**
   * Creates a UserVintage query, joining several tables to conform a single query
   *
   * @param sortOrder              decides the content of the SECTION column
   * @param activitiesFilterAppend condition added to the latest user vintage subquery and to the outer WHERE
   * @param filterAppend           condition added to the outer WHERE
   * @param userId                 owner of the user vintages
   * @param excludeJoinGrapeToWine skips the inner join that keeps only wines with a single grape
   * @return the SQL query
   */
  public static String buildUserVintageQuery(SortOrder sortOrder, String activitiesFilterAppend,
                                             String filterAppend, long userId, boolean excludeJoinGrapeToWine) {

    // Merges both filters for the outer WHERE. "X" and "Y" become "X AND Y". When only one is
    // non-empty it is used alone, and two empty filters give an empty string.
    String filterAdditions = filterAppend;
    if (!TextUtils.isEmpty(filterAdditions) && !TextUtils.isEmpty(activitiesFilterAppend)) {
      filterAdditions += " AND ";
    }
    filterAdditions += activitiesFilterAppend;

    // The subquery keeps wine ids that appear exactly once in GRAPE_TO_WINE. It is joined to the
    // GTW alias, so rows whose wine has zero or several grapes drop out of the result.
    String innerJoinOnWines = "";
    if (!excludeJoinGrapeToWine) {
      innerJoinOnWines = " INNER JOIN (SELECT " +
          GrapeToWineDao.Properties.WineId.columnName +
          " FROM " + "GRAPE_TO_WINE" + " as GTWINNERJOINPARENTHESIS GROUP BY " +
          GrapeToWineDao.Properties.WineId.columnName + " HAVING COUNT(" + GrapeToWineDao.Properties.WineId.columnName +
          ") = 1) as GTWINNERJOIN on GTW." + GrapeToWineDao.Properties.WineId.columnName +
          " = GTWINNERJOIN." + GrapeToWineDao.Properties.WineId.columnName;
    }

    // Every join is a LEFT JOIN, so a user vintage survives when any referenced row is missing;
    // those columns then come back as NULL. One-to-many joins such as FOOD_TO_WINE, GRAPE_TO_WINE
    // and ACTIVITY repeat rows, which the final GROUP BY on local id collapses.
    String joinClauses = "";
    joinClauses += " LEFT JOIN " + "VINTAGE" + " V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName;
    joinClauses += " LEFT JOIN " + "WINE" + " W ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName;
    joinClauses += " LEFT JOIN " + "WINERY" + " W2 ON W2." + WineryDao.Properties.Id.columnName + " = W." + WineDao.Properties.Winery_id.columnName;
    joinClauses += " LEFT JOIN " + "REGION" + " R ON R." + RegionDao.Properties.Id.columnName + " = W." + WineDao.Properties.Region_id.columnName;
    joinClauses += " LEFT JOIN " + "CORRECTIONS" + " C ON C." + CorrectionsDao.Properties.UserVintageId.columnName + " = UV." + UserVintageDao.Properties.Local_id.columnName;
    joinClauses += " LEFT JOIN " + "GRAPE_TO_CORRECTIONS" + " GTC ON GTC." + GrapeToCorrectionsDao.Properties.CorrectionsId.columnName + " = C." + CorrectionsDao.Properties.UserVintageId.columnName;
    joinClauses += " LEFT JOIN " + "VINTAGE_STATISTICS" + " VS ON VS." + VintageStatisticsDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Id.columnName;
    joinClauses += " LEFT JOIN " + "WINE_STATISTICS" + " WS ON WS." + WineStatisticsDao.Properties.Id.columnName + " = W." + WineDao.Properties.Id.columnName;
    joinClauses += " LEFT JOIN " + "PRICE_AVAILABILITY" + " PA ON PA." + PriceAvailabilityDao.Properties.VintageId.columnName + " = V." + VintageDao.Properties.Id.columnName;
    joinClauses += " LEFT JOIN " + "MARKET_PRICE" + " MP ON MP." + MarketPriceDao.Properties.Id.columnName + " = PA." + PriceAvailabilityDao.Properties.Market_price_id.columnName;
    joinClauses += " LEFT JOIN " + "MEDIAN" + " M ON M." + MedianDao.Properties.Id.columnName + " = PA." + PriceAvailabilityDao.Properties.Median_id.columnName;
    joinClauses += " LEFT JOIN " + "REVIEW" + " R2 ON R2." + ReviewDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Review_id.columnName;
    joinClauses += " LEFT JOIN " + "USER" + " U ON U." + UserDao.Properties.Id.columnName + " = R2." + ReviewDao.Properties.UserId.columnName;
    joinClauses += " LEFT JOIN " + "FOOD_TO_WINE" + " FTW ON W." + WineDao.Properties.Id.columnName + " = FTW." + FoodToWineDao.Properties.WineId.columnName;
    joinClauses += " LEFT JOIN " + "GRAPE_TO_WINE" + " GTW ON W." + WineDao.Properties.Id.columnName + " = GTW." + GrapeToWineDao.Properties.WineId.columnName;
    // This join has to come after the GTW join because its ON clause refers to the GTW alias.
    joinClauses += innerJoinOnWines;
    joinClauses += " LEFT JOIN " + "PRICE" + " P ON UV." + UserVintageDao.Properties.Price_id.columnName + " = P." + PriceDao.Properties.Id.columnName;
    joinClauses += " LEFT JOIN " + "PLACE" + " P2 ON P2." + PlaceDao.Properties.Local_id.columnName + " = P." + PriceDao.Properties.LocationId.columnName;
    joinClauses += " LEFT JOIN " + "LABEL_SCAN" + " LS ON LS." + LabelScanDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Local_label_id.columnName;
    // PLACE is joined twice under separate aliases. P2 is the place of the price and PL is the
    // scan location.
    joinClauses += " LEFT JOIN " + "PLACE" + " PL ON PL." + PlaceDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Scan_location_id.columnName;
    joinClauses += " LEFT JOIN " + "DRINKING_WINDOW" + " D ON D." + DrinkingWindowDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Drinking_window_id.columnName;
    joinClauses += " LEFT JOIN " + "LIGHT_WINERY" + " LW ON LW." + LightWineryDao.Properties.Id.columnName + " = W." + WineDao.Properties.Id.columnName;


    // Activities are matched on the user vintage's id column, not its local id.
    joinClauses += " LEFT JOIN " + "ACTIVITY" + " A ON A." + ActivityDao.Properties.Object_id.columnName + " = UV." + UserVintageDao.Properties.Id.columnName;
    joinClauses += " LEFT JOIN " + "ACTIVITY_STATISTICS" + " ACS ON ACS." + ActivityStatisticsDao.Properties.Id.columnName + " = A." + ActivityDao.Properties.Id.columnName;

    StringBuilder selectColumns = new StringBuilder();
    // The local id is the first column and is also the key of the outer GROUP BY, giving one row
    // per user vintage.
    selectColumns.append(columnAlias("UV." + UserVintageDao.Properties.Local_id.columnName, UserVintageUnified.CustomColumns._id));

    // The SQL literal NULL stays as the section for ordinal 0, whose case changes nothing.
    String section = "NULL";
    // The position of the sort order decides which section expression is used
    switch (sortOrder.ordinal()) {
      case 3:
        // Null or zero averages get a localized label. Any other average is cast to an integer,
        // which truncates, so 3.8 and 3.2 both land in section 3.
        section = "CASE WHEN VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS NULL OR VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS 0 THEN " + escapedResourceString(R.string.without_average_rating) + " ELSE cast(VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " AS int) END";
        break;
      case 1:
      case 2:
        // Both price sort orders share the same price-band expression.
        section = getVerifiedPriceSection();
        break;
      case 5:
        // Takes the first character of the first non-null, non-empty name. The order is corrected
        // winery name, light winery, winery, then wine name.
        section = "SUBSTR( CASE WHEN C.WINERY_NAME IS NOT NULL AND C.WINERY_NAME IS NOT '' THEN C.WINERY_NAME" +
            " WHEN LW.NAME IS NOT NULL AND LW.NAME IS NOT '' THEN LW.NAME" +
            " WHEN W2.NAME IS NOT NULL AND W2.NAME IS NOT '' THEN W2.NAME" +
            " ELSE W." + WineDao.Properties.Name.columnName + " END, 1, 1)";
        break;
      case 4:
        // Groups by the user's own review rating: missing or zero gets a localized label, and
        // other ratings are truncated to whole numbers.
        String ratingAverage = "CASE WHEN R2." + ReviewDao.Properties.Rating.columnName + " IS NULL OR R2." + ReviewDao.Properties.Rating.columnName + " IS 0 THEN " + escapedResourceString(R.string.without_rating) + " ELSE cast(R2."
            + ReviewDao.Properties.Rating.columnName + " AS int) END";
        section = ratingAverage;
        break;
      default:
        // Branches are tried in order, with Y as the current year. A window that starts before Y
        // and ends in Y or Y+1 is "drink now", even when it also covers Y. One that starts at Y and
        // ends at Y or later is "within window". Later starts are too early, earlier ends too
        // late. No drinking window gives unknown.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        section = "CASE WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " < " + currentYear + " AND D." +
            DrinkingWindowDao.Properties.End_year.columnName + " <= " + (currentYear + 1) + " AND D." +
            DrinkingWindowDao.Properties.End_year.columnName + " >= " + currentYear + " THEN " +
            escapedResourceString(R.string.drink_now_section) + " WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " <= " + currentYear
            + " AND D." + DrinkingWindowDao.Properties.End_year.columnName + " >= " + currentYear + " THEN " +
            escapedResourceString(R.string.within_drinking_window_section) + " WHEN D." +
            DrinkingWindowDao.Properties.Start_year.columnName + " > " + currentYear + " THEN " + escapedResourceString(R.string.too_early_section) + " WHEN D." +
            DrinkingWindowDao.Properties.End_year.columnName + " < " + currentYear + " THEN " + escapedResourceString(R.string.too_late_section) + " ELSE " +
            escapedResourceString(R.string.unknown_section) + " END";
        break;
      case 7:
        // Branches are tried in order. A non-empty corrected year wins. A corrected year of ''
        // gives '' when the wine's vintage type is NULL and the localized unspecified label when
        // it is 0. For any other type, evaluation continues to the vintage year, which follows the
        // same pattern. For example, C year '' with type 0 yields unspecified even when V.year is
        // set.
        String caseClause = "CASE  WHEN (C." + CorrectionsDao.Properties.Vintage_year.columnName +
            " IS NOT NULL AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT '') THEN C." + CorrectionsDao.Properties.Vintage_year.columnName +
            " WHEN ((C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL AND C." + CorrectionsDao.Properties.Vintage_year.columnName +
            " IS '') AND (W." + WineDao.Properties.Vintage_type.columnName + " IS NULL)) THEN '' WHEN ((C." + CorrectionsDao.Properties.Vintage_year.columnName + " " +
            "IS NOT NULL AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS '') AND (W." + WineDao.Properties.Vintage_type.columnName + " = 0)) THEN " + escapedResourceString(R.string.unspecified) +
            " WHEN (V." + VintageDao.Properties.Year.columnName + " IS NOT NULL " +
            "AND V." + VintageDao.Properties.Year.columnName + " IS NOT '') " +
            "THEN V." + VintageDao.Properties.Year.columnName + " WHEN ((V." + VintageDao.Properties.Year.columnName +
            " IS NULL OR V." + VintageDao.Properties.Year.columnName + " IS '') AND (W." + WineDao.Properties.Vintage_type.columnName + " " +
            "IS NULL)) THEN '' WHEN ((V." + VintageDao.Properties.Year.columnName + " IS NULL OR V." + VintageDao.Properties.Year.columnName + " IS '') AND (W." +
            WineDao.Properties.Vintage_type.columnName + " " +
            "= 0)) THEN " + escapedResourceString(R.string.unspecified) + " ELSE V." + VintageDao.Properties.Year.columnName + " END";
        section = caseClause;
        break;
      case 0:
        break;
    }

    // SECTION is the second column, right after the row key.
    selectColumns.append(columnAlias(section, UserVintageUnified.CustomColumns.SECTION));

    // Only NULL is tested here, so a corrected year of '' still wins over the vintage year, unlike
    // in the year section.
    selectColumns.append(columnAlias("CASE  WHEN C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL THEN " +
        "C." + CorrectionsDao.Properties.Vintage_year.columnName + " ELSE V." + VintageDao.Properties.Year.columnName + " END", UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI));

    String caseWineName = "CASE  WHEN C." + CorrectionsDao.Properties.Wine_name.columnName + " IS NOT NULL THEN " +
        "C." + CorrectionsDao.Properties.Wine_name.columnName + " ELSE W." + WineDao.Properties.Name.columnName + " END";
    selectColumns.append(columnAlias(caseWineName, UserVintageUnified.CustomColumns.WINE_NAME_UNI));

    // The corrected name comes first, then the light winery row, which is joined by wine id, then
    // the winery itself.
    String caseWineryName = "CASE  WHEN C." + CorrectionsDao.Properties.Winery_name.columnName + " IS NOT NULL THEN " +
        "C." + CorrectionsDao.Properties.Winery_name.columnName + " " +
        "WHEN LW." + LightWineryDao.Properties.Name.columnName + " IS NOT NULL THEN " +
        "LW." + LightWineryDao.Properties.Name.columnName + " " +
        "ELSE W2." + WineryDao.Properties.Name.columnName + " END";
    selectColumns.append(columnAlias(caseWineryName, UserVintageUnified.CustomColumns.WINERY_NAME_UNI));

    String caseRegionName = "CASE  WHEN C." + CorrectionsDao.Properties.Region_name.columnName + " IS NOT NULL THEN " +
        "C." + CorrectionsDao.Properties.Region_name.columnName + " " +
        "WHEN LW." + LightWineryDao.Properties.Region.columnName + " IS NOT NULL THEN " +
        "LW." + LightWineryDao.Properties.Region.columnName + " " +
        "ELSE R." + RegionDao.Properties.Name.columnName + " END";
    selectColumns.append(columnAlias(caseRegionName, UserVintageUnified.CustomColumns.REGION_NAME_UNI));

    // The country code follows the same preference order as the region name.
    String caseCountryName = "CASE  WHEN C." + CorrectionsDao.Properties.Country.columnName + " IS NOT NULL THEN " +
        "C." + CorrectionsDao.Properties.Country.columnName + " " +
        "WHEN LW." + LightWineryDao.Properties.Country.columnName + " IS NOT NULL THEN " +
        "LW." + LightWineryDao.Properties.Country.columnName + " " +
        "ELSE R." + RegionDao.Properties.Country.columnName + " END";
    selectColumns.append(columnAlias(caseCountryName, UserVintageUnified.CustomColumns.COUNTRY_CODE));

    // When vintage-level statistics report BELOW_THRESHOLD, the wine-level average is used
    // instead. A missing VS row gives a NULL status, which fails the test, so the result is the
    // NULL vintage average.
    String caseStatisticsAvg = "CASE  WHEN VS."
        + VintageStatisticsDao.Properties.Status.columnName + " = '"
        + StatisticsStatus.BELOW_THRESHOLD
        + "' THEN WS."
        + WineStatisticsDao.Properties.Ratings_average.columnName + " ELSE VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " END";
    // The raw vintage average is exposed as well, next to the unified one.
    selectColumns.append(columnAlias("VS." + VintageStatisticsDao.Properties.Ratings_average.columnName, UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING));
    selectColumns.append(columnAlias(caseStatisticsAvg, UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI));

    // Median and market price come from the vintage's price availability row. The PRICE columns
    // further down come from the user's own price.
    selectColumns.append(columnAlias("M." + MedianDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.MEDIAN_AMOUNT));
    selectColumns.append(columnAlias("M." + MedianDao.Properties.Type.columnName, UserVintageUnified.CustomColumns.MEDIAN_TYPE));
    selectColumns.append(columnAlias("MP." + MarketPriceDao.Properties.Id.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_ID));
    selectColumns.append(columnAlias("MP." + MarketPriceDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_AMOUNT));
    selectColumns.append(columnAlias("MP." + MarketPriceDao.Properties.Type.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_TYPE));
    selectColumns.append(columnAlias("PA." + PriceAvailabilityDao.Properties.Currency.columnName, UserVintageUnified.CustomColumns.CURRENCY));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.Id.columnName, UserVintageUnified.CustomColumns._REVIEW_ID));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.Local_id.columnName, UserVintageUnified.CustomColumns.LOCAL_REVIEW_ID));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.Note.columnName, UserVintageUnified.CustomColumns.REVIEW_NOTE));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.Created_at.columnName, UserVintageUnified.CustomColumns.REVIEW_DATE));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.Rating.columnName, UserVintageUnified.CustomColumns.REVIEW_RATING));
    selectColumns.append(columnAlias("R2." + ReviewDao.Properties.ActivityId.columnName, UserVintageUnified.CustomColumns.REVIEW_ACTIVITY_ID));
    selectColumns.append(columnAlias("ACS." + ActivityStatisticsDao.Properties.Comments_count.columnName, UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT));
    selectColumns.append(columnAlias("ACS." + ActivityStatisticsDao.Properties.Likes_count.columnName, UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT));
    selectColumns.append(columnAlias("U." + UserDao.Properties.Image_id.columnName, UserVintageUnified.CustomColumns.USER_IMAGE));
    selectColumns.append(columnAlias("U." + UserDao.Properties.Is_featured.columnName, UserVintageUnified.CustomColumns.FEATURED));
    selectColumns.append(columnAlias("PL." + PlaceDao.Properties.Name.columnName, UserVintageUnified.CustomColumns.PLACE_NAME));
    selectColumns.append(columnAlias("P." + PriceDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.PRICE_AMOUNT));
    selectColumns.append(columnAlias("P." + PriceDao.Properties.Bottle_quantity.columnName, UserVintageUnified.CustomColumns.PRICE_BOTTLE_QUANTITY));
    selectColumns.append(columnAlias("P." + PriceDao.Properties.Currency.columnName, UserVintageUnified.CustomColumns.PRICE_CURRENCY));
    selectColumns.append(columnAlias("P2." + PlaceDao.Properties.Name.columnName, UserVintageUnified.CustomColumns.PRICE_PLACE_NAME));

    // An action counts when it happened within one minute (in milliseconds) of the creation
    StringBuilder caseAction = new StringBuilder("CASE  WHEN (UV.");
    // The tests run in this order, so a row that was both scanned and rated within the minute is
    // reported as scanned. For example, creation at T and a scan at T+30000 gives WAS_SCANNED. A
    // NULL timestamp makes the difference NULL, which fails its branch and moves on to the next
    // one.
    caseAction.append(UserVintageDao.Properties.Scanned_at.columnName);
    caseAction.append(" - UV.");
    caseAction.append(UserVintageDao.Properties.Created_at.columnName);
    caseAction.append(") <= ");
    caseAction.append(60000);
    caseAction.append(" THEN '");
    caseAction.append(UserVintageUnified.ActionType.WAS_SCANNED);
    // The review's creation time is compared with the user vintage's creation time, so the review
    // comes from the joined R2 row.
    caseAction.append("' WHEN (R2.");
    caseAction.append(ReviewDao.Properties.Created_at.columnName);
    caseAction.append(" - UV.");
    caseAction.append(UserVintageDao.Properties.Created_at.columnName);
    caseAction.append(") <= ");
    caseAction.append(60000);
    caseAction.append(" THEN '");
    caseAction.append(UserVintageUnified.ActionType.WAS_RATED);
    caseAction.append("' WHEN (UV.");
    caseAction.append(UserVintageDao.Properties.Wishlisted_at.columnName);
    caseAction.append(" - UV.");
    caseAction.append(UserVintageDao.Properties.Created_at.columnName);
    caseAction.append(") <= ");
    caseAction.append(60000);
    caseAction.append(" THEN '");
    caseAction.append(UserVintageUnified.ActionType.WAS_WISHLISTED);
    caseAction.append("' WHEN (UV.");
    caseAction.append(UserVintageDao.Properties.Cellared_at.columnName);
    caseAction.append(" - UV.");
    caseAction.append(UserVintageDao.Properties.Created_at.columnName);
    caseAction.append(") <= ");
    caseAction.append(60000);
    caseAction.append(" THEN '");
    caseAction.append(UserVintageUnified.ActionType.WAS_ADDED_CELLAR);
    // WAS_ADDED is used when none of the four actions happened within the minute.
    caseAction.append("' ELSE '");
    caseAction.append(UserVintageUnified.ActionType.WAS_ADDED);
    caseAction.append("' END");
    selectColumns.append(columnAlias(caseAction.toString(), UserVintageUnified.CustomColumns.ACTION));

    // A label-scan image takes precedence over the vintage's catalogue image.
    String caseImage = "CASE  WHEN LS." + LabelScanDao.Properties.Image_id.columnName + " IS NOT NULL THEN " +
        "LS." + LabelScanDao.Properties.Image_id.columnName + " ELSE V." + VintageDao.Properties.Image_id.columnName + " END";
    selectColumns.append(columnAlias(caseImage, UserVintageUnified.CustomColumns.IMAGE));
    selectColumns.append(columnAlias("D." + DrinkingWindowDao.Properties.Start_year.columnName, UserVintageUnified.CustomColumns.DRINKING_WINDOW_START_YEAR));
    selectColumns.append(columnAlias("D." + DrinkingWindowDao.Properties.End_year.columnName, UserVintageUnified.CustomColumns.DRINKING_WINDOW_END_YEAR));
    selectColumns.append(columnAlias("LS." + LabelScanDao.Properties.Match_status.columnName, UserVintageUnified.CustomColumns.MATCH_STATUS));
    selectColumns.append(columnAlias("LS." + LabelScanDao.Properties.Upload_status.columnName, UserVintageUnified.CustomColumns.UPLOAD_STATUS));

    // Uses the user's per-bottle price when one exists, otherwise the median. For example, amount
    // 60 with bottle quantity 3 gives 20.
    selectColumns.append(columnAlias("CASE  WHEN P." + PriceDao.Properties.Amount.columnName + " IS NOT NULL THEN P." +
        PriceDao.Properties.Amount.columnName + " / P." + PriceDao.Properties.Bottle_quantity.columnName +
        " ELSE M." + MedianDao.Properties.Amount.columnName + " END", UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI));

    selectColumns.append(columnAlias("W." + WineDao.Properties.Vintage_type.columnName, UserVintageUnified.CustomColumns.VINTAGE_TYPE));

    // UV.* closes the list without a trailing comma and adds every user-vintage column after the
    // computed ones.
    selectColumns.append(" UV.*");
    String tableName = "USER_VINTAGE";


    // Assembly order: select list, FROM USER_VINTAGE UV, the shared joins, the LATEST subquery
    // join, the outer WHERE, then GROUP BY.
    StringBuilder queryBuilder = new StringBuilder();
    queryBuilder.append("SELECT");
    queryBuilder.append(selectColumns.toString());
    queryBuilder.append(" FROM ");
    queryBuilder.append(tableName);
    queryBuilder.append(" UV");

    queryBuilder.append(joinClauses);

    // LATEST holds one row per vintage for this user. Each row carries the highest review id and
    // the highest user vintage id. The subquery reuses the same select list and joins, including
    // the single-grape join, inside its own UV alias scope.
    queryBuilder.append(" LEFT JOIN (SELECT UV.");
    queryBuilder.append(UserVintageDao.Properties.Vintage_id.columnName);
    queryBuilder.append(" AS VINTAGE_ID, MAX(UV.");
    queryBuilder.append(UserVintageDao.Properties.Review_id.columnName);
    queryBuilder.append(") as latest_review_id, MAX(UV.");
    queryBuilder.append(UserVintageDao.Properties.Id.columnName);
    queryBuilder.append(") as latest_user_vintage, ");
    queryBuilder.append(selectColumns.toString());

    queryBuilder.append(" FROM  ");
    queryBuilder.append(tableName);
    queryBuilder.append(" AS UV");
    queryBuilder.append(joinClauses);

    queryBuilder.append(" WHERE UV.");
    queryBuilder.append(UserVintageDao.Properties.User_id.columnName);
    queryBuilder.append(" = ");
    queryBuilder.append(userId);
    // Only the activities filter reaches the subquery, so filterAppend never narrows what LATEST
    // aggregates.
    queryBuilder.append(!TextUtils.isEmpty(activitiesFilterAppend) ? (" AND " + activitiesFilterAppend) : "");
    queryBuilder.append(" GROUP BY UV.");
    queryBuilder.append(UserVintageDao.Properties.Vintage_id.columnName);
    queryBuilder.append(") as LATEST on UV.");
    queryBuilder.append(UserVintageDao.Properties.Vintage_id.columnName);
    // A vintage with no row in LATEST keeps the outer row, with NULL latest columns.
    queryBuilder.append(" = LATEST.VINTAGE_ID ");

    queryBuilder.append("WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + userId);

    // The connecting AND is added only when there is a filter; an empty string then appends
    // nothing.
    if(!TextUtils.isEmpty(filterAdditions)) queryBuilder.append(" AND ");
    queryBuilder.append(filterAdditions);

    // Grouping by local id collapses the rows repeated by the joins into one row per user vintage.
    queryBuilder.append(" GROUP BY UV.");
    queryBuilder.append(UserVintageDao.Properties.Local_id.columnName);
    return queryBuilder.toString();
  }

  /**
   * Builds the price-band SECTION expression. The bounds start at 100, 500 and 1000 and are
   * replaced by the ranges from PriceRangeProvider when it returns one.
   */
  private static String getVerifiedPriceSection() {
    String section;

    PriceRange priceRanges = PriceRangeProvider.getPriceRange();
    int LOW_DEFAULT = 100;
    int HIGH_DEFAULT = 500;
    int BEYOND_DEFAULT = 1000;

    if (priceRanges != null) {
      // The assignments run in order, so a failure keeps whatever was already set. With valid
      // defaults but a missing price_range, LOW and HIGH come from the server and BEYOND stays
      // 1000.
      try {
        Range defaults = priceRanges.defaults;
        LOW_DEFAULT = defaults.minimum;
        HIGH_DEFAULT = defaults.maximum;
        BEYOND_DEFAULT = priceRanges.price_range.maximum;
      } catch (Exception ignore) {
        //Error likely due to missing or incorrect price range info
      }
    }

    // The user's per-bottle price is tried first, then the median. The band labels are literal "<
    // N" strings, not localized. With bounds 100/500/1000, a price of 240 for 1 bottle gives '<
    // 500'. No price with a median of 1200 gives '>= 1000', and neither value gives the localized
    // fallback label.
    section = "CASE WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + LOW_DEFAULT + " THEN '< " + LOW_DEFAULT + "' " +
        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + HIGH_DEFAULT + " THEN '< " + HIGH_DEFAULT + "' " +
        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + BEYOND_DEFAULT + " THEN '< " + BEYOND_DEFAULT + "' " +
        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY >= " + BEYOND_DEFAULT + " THEN '>= " + BEYOND_DEFAULT + "' WHEN M.AMOUNT < " + LOW_DEFAULT + " THEN '< " + LOW_DEFAULT + "'  " +
        "WHEN M.AMOUNT < " + HIGH_DEFAULT + " THEN '< " + HIGH_DEFAULT + "'  " +
        "WHEN M.AMOUNT < " + BEYOND_DEFAULT + " THEN '< " + BEYOND_DEFAULT + "'  " +
        "WHEN M.AMOUNT >= " + BEYOND_DEFAULT + " THEN '>= " + BEYOND_DEFAULT + "'  " +
        "ELSE " + escapedResourceString(R.string.without_verified_price_section) + " END";
    return section;
  }

  /**
   * Looks up the localized string and wraps it in SQL single quotes, doubling any inner quote, so
   * it can be embedded as a literal. For example, Don't becomes 'Don''t'.
   */
  public static String escapedResourceString(int resourceID) {
    return DatabaseUtils.sqlEscapeString(CoreApplication.context.getString(resourceID));
  }

  public static List<UserVintage> getRecentUserVintages() {
    // The greenDAO builder ANDs both conditions, orders the newest created first, and stops at 50
    // rows.
    org.greenrobot.greendao.query.QueryBuilder userVintageQueryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
    // where condition on the user id column
    org.greenrobot.greendao.query.WhereCondition userIdCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
    userVintageQueryBuilder.where(userIdCondition,
        new org.greenrobot.greendao.query.WhereCondition[]{UserVintageDao.Properties.Scanned_at.isNotNull()});
    userVintageQueryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
    userVintageQueryBuilder.limit(50);
    return userVintageQueryBuilder.list();
  }

  public static List<UserVintage> getTopRatedUserVintages() {
    // queryRaw appends this text to the DAO's own select over the user-vintage table, which
    // greenDAO aliases as T. That is why the text starts with a join and uses T. It keeps rows
    // with a review rating of 4 or more and a vintage id, newest review first, with no row limit.
    StringBuilder subQebuilder = new StringBuilder();
    subQebuilder.append(" LEFT JOIN ")
        .append("REVIEW")
        .append(" R ON ")
        .append("R.")
        .append(ReviewDao.Properties.Local_id.columnName)
        .append(" = ").append("T.")
        .append(UserVintageDao.Properties.Review_id.columnName)
        .append(" WHERE R.")
        .append(ReviewDao.Properties.Rating.columnName)
        .append(" >= 4 AND ")
        .append("T.")
        .append(UserVintageDao.Properties.Vintage_id.columnName)
        .append(" IS NOT NULL ")
        .append(" AND ").append("T.")
        .append(UserVintageDao.Properties.User_id.columnName)
        .append(" = ")
        .append(CoreApplication.getUserId())
        .append(" ORDER BY R").append(".")
        .append(ReviewDao.Properties.Created_at.columnName)
        .append(" DESC ");

    // No selection arguments are passed, because every value is already inside the string.
    return DaoOpenHelper.getUserVintageDao().queryRaw(subQebuilder.toString());
  }
}
