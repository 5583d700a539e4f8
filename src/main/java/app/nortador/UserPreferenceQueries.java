/*
 * Reads a user's grape, region and style ratings and wine preferences from the local database,
 * through raw SQL cursors and greenDAO query builders. Cursor rows become WineRatingInfo values,
 * greenDAO entities or counts. Rated rows are read by letting the DAO read its own columns from
 * offset 0 and taking the joined columns after them. The interested and uninterested queries share
 * one SQL shape over table and column names supplied by the caller, and their count and list
 * methods call them. Each method that null-checks its cursor returns null or an empty list when
 * the cursor is null or has no rows, and closes it after reading.
 */
package app.nortador;

import android.database.Cursor;
import android.util.Pair;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

import app.converters.SourceConverter;
import app.converters.TypeOfConverter;
import app.database.DaoOpenHelper;
import app.elbevik.WineRatingInfo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserPreferenceQueries {
    /**
     * These shared converters turn the TYPE_OF and SOURCE text columns of the preference queries
     * back into TypeOf and Source by name.
     */
    public static final TypeOfConverter typeConverter = new TypeOfConverter();
    public static final SourceConverter sourceConverter = new SourceConverter();

    /**
     * The conditions sit in the ON clause of an inner join, so they filter like a WHERE. URG.*
     * fills columns 0 to 4 for the DAO, which puts the grape name at column 5. If several rows
     * match, the loop keeps the last; no match gives null.
     */
    public static WineRatingInfo findRatedGrape(long user_id, long grape_id) {
        String sql1 = "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID AND URG.USER_ID = " + user_id + " AND G.ID = " + grape_id;
        // A null cursor skips the loop and leaves ratingInfo null.
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        WineRatingInfo ratingInfo = null;
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedGrape userRatedGrape = DaoOpenHelper.getUserRatedGrapeDao().readEntity(c, 0);
                String name = c.getString(5);
                ratingInfo = new WineRatingInfo(userRatedGrape.getGrapeId(), name, userRatedGrape.getRatingsAverage(), userRatedGrape.getRatingsCount(), TypeOf.DECLARED);
            }
            c.close();
        }
        return ratingInfo;
    }

    public static List<WineRatingInfo> listRatedGrapes(long userId) {
        List<WineRatingInfo> ratedGrapeList = new ArrayList<>();
        // Most-rated grapes come first, ties go to the higher average and then to the name. No
        // rows give an empty list.
        String sql1 = "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG JOIN GRAPE G ON G.ID = URG.GRAPE_ID WHERE URG.USER_ID = " +
                userId + " ORDER BY URG.RATINGS_COUNT DESC, URG.RATINGS_AVERAGE DESC, G.NAME";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        if (c != null) {
            while (c.moveToNext()) {
                // Each row is read as a rated-grape entity from offset 0 and given the DECLARED
                // type whatever preference rows exist.
                UserRatedGrape userRatedGrape = DaoOpenHelper.getUserRatedGrapeDao().readEntity(c, 0);
                String name = c.getString(5);
                WineRatingInfo ratingInfo = new WineRatingInfo(userRatedGrape.getGrapeId(), name, userRatedGrape.getRatingsAverage(), userRatedGrape.getRatingsCount(), TypeOf.DECLARED);
                ratedGrapeList.add(ratingInfo);
            }
            c.close();
        }
        return ratedGrapeList;
    }

    /**
     * Works for any object type whose catalog table, user-rated table and that table's ID column
     * are passed in. Columns 0 to 5 follow the SELECT of queryUninterested. For REGION the query
     * adds the country and the ID again, read as columns 6 and 7; for other types both stay null.
     */
    public static List<WineRatingInfo> listUninterestedGrapes(String dbTName, String urgTName, String colName, long userId, ObjectTypeId typeId) {
        List<WineRatingInfo> uninterestedGrapeList = new ArrayList<>();
        Cursor c = queryUninterested(dbTName, urgTName, colName, userId, typeId);
        if (c != null) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String name = c.getString(1);
                float avgRating = c.getFloat(2);
                int ratCnt = c.getInt(3);
                TypeOf typeOf = typeConverter.fromName(c.getString(4));
                Source source = sourceConverter.fromName(c.getString(5));
                String country = null;
                Long regionId = null;
                // Only REGION queries select columns 6 and 7; for other types the cursor has no
                // such columns.
                if (ObjectTypeId.REGION.equals(typeId)) {
                    country = c.getString(6);
                    regionId = c.getLong(7);
                }
                WineRatingInfo ratingInfo = new WineRatingInfo(id, name, avgRating, ratCnt, typeOf, source, country, regionId);
                uninterestedGrapeList.add(ratingInfo);
            }
            c.close();
        }
        return uninterestedGrapeList;
    }

    /**
     * Reads columns the same way as listUninterestedGrapes, but over queryInterested.
     */
    public static List<WineRatingInfo> listInterestedGrapes(String dbTName, String urgTName, String colName, long userId, ObjectTypeId typeId) {
        List<WineRatingInfo> interestedGrapeList = new ArrayList<>();
        Cursor c = queryInterested(dbTName, urgTName, colName, userId, typeId);
        if (c != null) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String name = c.getString(1);
                float ratAvg = c.getFloat(2);
                int ratCnt = c.getInt(3);
                TypeOf typeOf = typeConverter.fromName(c.getString(4));
                Source source = sourceConverter.fromName(c.getString(5));
                String country = null;
                Long regionId = null;
                if (ObjectTypeId.REGION.equals(typeId)) {
                    country = c.getString(6);
                    regionId = c.getLong(7);
                }
                WineRatingInfo ratingInfo = new WineRatingInfo(id, name, ratAvg, ratCnt, typeOf, source, country, regionId);
                interestedGrapeList.add(ratingInfo);
            }
            c.close();
        }
        return interestedGrapeList;
    }

    /**
     * Same shape as findRatedGrape, with the region's name and country placed after the five
     * rated-region columns. The region ID is passed both as the entry ID and as its region ID.
     */
    public static WineRatingInfo findRatedRegion(long user_id, long region_id) {
        String sql1 = "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID AND URR.USER_ID = " +
                user_id + " AND R.ID = " + region_id;
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        WineRatingInfo ratingInfo = null;
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedRegion userRatedReg = DaoOpenHelper.getUserRatedRegionDao().readEntity(c, 0);
                String name = c.getString(5), country = c.getString(6);
                ratingInfo = new WineRatingInfo(userRatedReg.getRegionId(), name, userRatedReg.getRatingsAverage(), userRatedReg.getRatingsCount(), TypeOf.DECLARED, country, userRatedReg.getRegionId());
            }
            c.close();
        }
        return ratingInfo;
    }

    /**
     * Sorted like listRatedGrapes: by count, then by average, both descending, then by name.
     */
    public static List<WineRatingInfo> listRatedRegions(long userId) {
        List<WineRatingInfo> ratedRegList = new ArrayList<>();
        String sql1 = "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR JOIN REGION R ON R.ID = URR.REGION_ID WHERE URR.USER_ID = " +
                userId + " ORDER BY URR.RATINGS_COUNT DESC, URR.RATINGS_AVERAGE DESC, R.NAME";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        if (c != null) {
            while (c.moveToNext()) {
                UserRatedRegion userRatedRegion = DaoOpenHelper.getUserRatedRegionDao().readEntity(c, 0);
                String name = c.getString(5), country = c.getString(6);
                WineRatingInfo ratingInfo = new WineRatingInfo(userRatedRegion.getRegionId(), name, userRatedRegion.getRatingsAverage(), userRatedRegion.getRatingsCount(), TypeOf.DECLARED, country, userRatedRegion.getRegionId());
                ratedRegList.add(ratingInfo);
            }
            c.close();
        }
        return ratedRegList;
    }

    /**
     * Here the rated-style entity spans columns 0 to 7, so the style name is read from column 8.
     */
    public static WineRatingInfo findRatedStyle(long user_id, long style_id) {
        String sql1 = "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID AND UWS.USER_ID = " +
                user_id + " AND WS.ID = " + style_id;
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        WineRatingInfo ratingInfo = null;
        if (c != null) {
            while (c.moveToNext()) {
                UserDorvoTro userDorvoTro = DaoOpenHelper.getUserDorvoTroDao().readEntity(c, 0);
                String name = c.getString(8);
                ratingInfo = new WineRatingInfo(userDorvoTro.getStyle_id(), name, userDorvoTro.getRatings_average(), userDorvoTro.getRatings_count(), TypeOf.DECLARED);
            }
            c.close();
        }
        return ratingInfo;
    }

    public static List<WineRatingInfo> listRatedStyles(long userId) {
        List<WineRatingInfo> ratedStyleList = new ArrayList<>();
        // Unlike the grape and region lists, styles with a zero ratings count are left out.
        String sql1 = "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID WHERE UWS.USER_ID = " +
                userId + " AND UWS.RATINGS_COUNT > 0 ORDER BY UWS.RATINGS_COUNT DESC, UWS.RATINGS_AVERAGE DESC, WS.NAME";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        if (c != null) {
            while (c.moveToNext()) {
                UserDorvoTro userDorvoTro = DaoOpenHelper.getUserDorvoTroDao().readEntity(c, 0);
                String name = c.getString(8);
                WineRatingInfo ratingInfo = new WineRatingInfo(userDorvoTro.getStyle_id(), name, userDorvoTro.getRatings_average(), userDorvoTro.getRatings_count(), TypeOf.DECLARED);
                ratedStyleList.add(ratingInfo);
            }
            c.close();
        }
        return ratedStyleList;
    }

    public static Grape findPreferredGrape(long userId, WinePreferenceGroup prefGroup) {
        // The ORDER BY puts TYPE_OF text in ascending order, so a 'DECLARED' row comes before an
        // 'INFERRED' one, and among equal types the highest UWP.ID wins. LIMIT 1 leaves at most
        // one row, so any count other than one means no match and returns null.
        String sql1 = "SELECT G.* from USER_WINE_PREFERENCE UWP JOIN GRAPE G ON G.ID = UWP.OBJECT_ID AND UWP.USER_ID = " +
                userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.GRAPE +
                "' AND UWP.WINE_PREFERENCE_GROUP = '" + prefGroup +
                "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        Grape grape = null;
        // Both branches close a non-null cursor; only the one-row case reads from it.
        if (c != null && c.getCount() == 1) {
            // moveToNext places the cursor on its single row before the DAO reads a full GRAPE
            // entity from column 0.
            c.moveToNext();
            grape = DaoOpenHelper.getGrapeDao().readEntity(c, 0);
            c.close();
        } else if (c != null) {
            c.close();
        }
        return grape;
    }

    /**
     * Picks the preference the same way as findPreferredGrape, but reads a full REGION row.
     */
    public static Region findPreferredRegion(long userId, WinePreferenceGroup prefGroup) {
        String sql1 = "SELECT R.* from USER_WINE_PREFERENCE UWP JOIN REGION R ON R.ID = UWP.OBJECT_ID AND UWP.USER_ID = " +
                userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.REGION +
                "' AND UWP.WINE_PREFERENCE_GROUP = '" + prefGroup +
                "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        Region region = null;
        if (c != null && c.getCount() == 1) {
            c.moveToNext();
            region = DaoOpenHelper.getRegionDao().readEntity(c, 0);
            c.close();
        } else if (c != null) {
            c.close();
        }
        return region;
    }

    /**
     * Picks the preference the same way as findPreferredGrape, reading a full WINE_STYLE row
     * through the style DAO.
     */
    public static DorvoTro findPreferredStyle(long userId, WinePreferenceGroup prefGroup) {
        String sql1 = "SELECT WS.* from USER_WINE_PREFERENCE UWP JOIN WINE_STYLE WS ON WS.ID = UWP.OBJECT_ID AND UWP.USER_ID = " +
                userId + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.STYLE +
                "' AND UWP.WINE_PREFERENCE_GROUP = '" + prefGroup +
                "' ORDER BY UWP.TYPE_OF, UWP.ID DESC LIMIT 1";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        DorvoTro style = null;
        if (c != null && c.getCount() == 1) {
            c.moveToNext();
            style = DaoOpenHelper.getDorvoTroDao().readEntity(c, 0);
            c.close();
        } else if (c != null) {
            c.close();
        }
        return style;
    }

    /**
     * The first value is the number of the user's rated-grape rows with a level set; the second is
     * the number of grapes in the catalog. A user with 12 such rows and 600 grapes gives (12,
     * 600).
     */
    public static Pair<Long, Long> countRatedGrapes(long userId) {
        QueryBuilder<UserRatedGrape> qb1 = DaoOpenHelper.getUserRatedGrapeDao().queryBuilder();
        qb1.where(UserRatedGrapeDao.Properties.LevelId.isNotNull(), UserRatedGrapeDao.Properties.UserId.eq(userId));
        long myUserGrpCnt = qb1.count();
        long vGrpCnt = DaoOpenHelper.getGrapeDao().count();
        return new Pair<>(myUserGrpCnt, vGrpCnt);
    }

    /**
     * Gives the same pair for regions: the user's rows with a level set, against all regions.
     */
    public static Pair<Long, Long> countRatedRegions(long userId) {
        QueryBuilder<UserRatedRegion> qb1 = DaoOpenHelper.getUserRatedRegionDao().queryBuilder();
        qb1.where(UserRatedRegionDao.Properties.LevelId.isNotNull(), UserRatedRegionDao.Properties.UserId.eq(userId));
        long myUsrReqCnt = qb1.count();
        long vReqCnt = DaoOpenHelper.getRegionDao().count();
        return new Pair<>(myUsrReqCnt, vReqCnt);
    }

    /**
     * Gives the same pair for styles, using the style DAO's snake_case property names.
     */
    public static Pair<Long, Long> countRatedStyles(long userId) {
        QueryBuilder<UserDorvoTro> qb1 = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
        qb1.where(UserDorvoTroDao.Properties.Level_id.isNotNull(), UserDorvoTroDao.Properties.User_id.eq(userId));
        long myUsrWinStCnt = qb1.count();
        long vWinStCnt = DaoOpenHelper.getDorvoTroDao().count();
        return new Pair<>(myUsrWinStCnt, vWinStCnt);
    }

    /**
     * Matches on object type and ID, sorts by TypeOf in ascending order and takes the first row.
     * With no matching row it returns null.
     */
    public static TypeOf findPreferenceType(ObjectTypeId type, long id) {
        QueryBuilder<UserWinePreference> qb = DaoOpenHelper.getUserWinePreferenceDao().queryBuilder();
        qb.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(type), UserWinePreferenceDao.Properties.ObjectId.eq(id));
        qb.orderAsc(UserWinePreferenceDao.Properties.TypeOf);
        qb.limit(1);
        // limit(1) keeps unique from ever seeing more than one row.
        UserWinePreference userWinePreference = qb.unique();
        TypeOf typeOf = null;
        if (userWinePreference != null) {
            typeOf = userWinePreference.getTypeOf();
        }
        return typeOf;
    }

    public static List<WineRatingInfo> listTopRankedStyles(long userId) {
        List<WineRatingInfo> ratedStyleList = new ArrayList<>();
        // The LEFT JOIN keeps styles without a ranking row. Their CURRENT_RANK is NULL, which
        // fails the rank test, so those styles stay only when LEVEL_ID is 4. A style ranked 3 is
        // kept at any level.
        String sql1 = "SELECT UWS.*, WS.NAME, R.CURRENT_RANK FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
                "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id " +
                "WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) " +
                "AND UWS.USER_ID = " + userId +
                " ORDER BY UWS.RATINGS_COUNT DESC";
        Cursor c = DaoOpenHelper.rawQuery(sql1);
        if (c != null) {
            while (c.moveToNext()) {
                UserDorvoTro userDorvoTro = DaoOpenHelper.getUserDorvoTroDao().readEntity(c, 0);
                // After the eight style columns come the name at column 8 and the rank at column
                // 9.
                String name = c.getString(8);
                int rank = c.getInt(9);
                // This constructor takes the rank between the count and the type.
                WineRatingInfo ratingInfo = new WineRatingInfo(userDorvoTro.getStyle_id(), name, userDorvoTro.getRatings_average(),
                        userDorvoTro.getRatings_count(), rank, TypeOf.DECLARED);
                ratedStyleList.add(ratingInfo);
            }
            c.close();
        }
        return ratedStyleList;
    }

    /**
     * Calls getCount on the cursor without a null check, so rawQueryWithArgs must return a cursor.
     * The cursor is closed before returning.
     */
    public static int countUninterested(String dbTableName, String userRatedDbTableName, String userRatedGrapeColName, long userId, ObjectTypeId typeId) {
        Cursor c = queryUninterested(dbTableName, userRatedDbTableName, userRatedGrapeColName, userId, typeId);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Finds objects of typeId that the user marked UNINTERESTED, unless the same user has a
     * DECLARED INTERESTED row for the object. The WHERE tests on UWP columns drop rows where the
     * preference join found nothing, while the rating join may still leave the average and count
     * NULL. GROUP BY collapses several preference rows for one object into one, and the newest
     * preference IDs come first.
     */
    public static Cursor queryUninterested(String dbTableName, String userRatedDbTableName, String userRatedGrapeColName, long userId, ObjectTypeId typeId) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        // For REGION, the country and the ID again become columns 6 and 7, which the list methods
        // read as country and region ID.
        sb.append(ObjectTypeId.REGION.equals(typeId) ? ", WS.COUNTRY, WS.ID" : "");
        sb.append(" FROM ").append(dbTableName).append(" WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID");
        sb.append(" AND UWP.USER_ID = ").append(userId);
        sb.append(" LEFT JOIN ").append(userRatedDbTableName);
        sb.append(" UWS ON UWS.").append(userRatedGrapeColName).append(" = UWP.OBJECT_ID");
        sb.append(" AND UWS.USER_ID = ").append(userId);
        sb.append(" WHERE UWP.OBJECT_TYPE_ID = '").append(typeId).append("'");
        sb.append(" AND UWP.WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.UNINTERESTED).append("'");
        sb.append(" AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE");
        sb.append(" WHERE OBJECT_TYPE_ID = '").append(typeId).append("'");
        sb.append(" AND WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.INTERESTED).append("'");
        // The subquery's user ID is the single bound argument; every other value is concatenated
        // into the SQL text.
        sb.append(" AND USER_ID = ?");
        sb.append(" AND TYPE_OF = 'DECLARED') GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");
        // The cursor is returned open; countUninterested and listUninterestedGrapes close it after
        // reading.
        return DaoOpenHelper.rawQueryWithArgs(sb.toString(), new String[]{String.valueOf(userId)});
    }

    /**
     * Same precondition as countUninterested: the cursor from queryInterested must not be null.
     */
    public static int countInterested(String dbTableName, String userRatedDbTableName, String userRatedGrapeColName, long userId, ObjectTypeId typeId) {
        Cursor c = queryInterested(dbTableName, userRatedDbTableName, userRatedGrapeColName, userId, typeId);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Mirrors queryUninterested with the groups swapped: it returns INTERESTED rows whose object
     * has no DECLARED UNINTERESTED row for the user.
     */
    public static Cursor queryInterested(String dbTableName, String userRatedDbTableName, String userRatedGrapeColName, long userId, ObjectTypeId typeId) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT WS.ID, WS.NAME, UWS.RATINGS_AVERAGE, UWS.RATINGS_COUNT, UWP.TYPE_OF, UWP.SOURCE");
        sb.append(ObjectTypeId.REGION.equals(typeId) ? ", WS.COUNTRY, WS.ID" : "");
        sb.append(" FROM ").append(dbTableName).append(" WS LEFT JOIN USER_WINE_PREFERENCE UWP ON UWP.OBJECT_ID = WS.ID");
        sb.append(" AND UWP.USER_ID = ").append(userId);
        sb.append(" LEFT JOIN ").append(userRatedDbTableName);
        sb.append(" UWS ON UWS.").append(userRatedGrapeColName).append(" = UWP.OBJECT_ID");
        sb.append(" AND UWS.USER_ID = ").append(userId);
        sb.append(" WHERE UWP.OBJECT_TYPE_ID = '").append(typeId).append("'");
        sb.append(" AND UWP.WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.INTERESTED).append("'");
        sb.append(" AND UWP.OBJECT_ID NOT IN (SELECT OBJECT_ID FROM USER_WINE_PREFERENCE");
        sb.append(" WHERE OBJECT_TYPE_ID = '").append(typeId).append("'");
        sb.append(" AND WINE_PREFERENCE_GROUP = '").append(WinePreferenceGroup.UNINTERESTED).append("'");
        sb.append(" AND USER_ID = ?");
        sb.append(" AND TYPE_OF = 'DECLARED') GROUP BY UWP.OBJECT_ID ORDER BY UWP.ID DESC");
        return DaoOpenHelper.rawQueryWithArgs(sb.toString(), new String[]{String.valueOf(userId)});
    }

    /**
     * Returns each DECLARED preference of the type, plus each INFERRED one whose object has no
     * DECLARED row for that user. With object 7 both declared and inferred and object 9 only
     * inferred, the result holds 7's declared row and 9's inferred row. UNION drops exact
     * duplicate rows, and with no ORDER BY the row order is left to SQLite.
     */
    public static List<UserWinePreference> listDeclaredPreferences(long userId, ObjectTypeId objectTypeId) {
        List<UserWinePreference> preferenceList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'DECLARED'");
        sb.append(" AND OBJECT_TYPE_ID = '").append(objectTypeId).append("'");
        sb.append(" AND USER_ID = ").append(userId);
        sb.append(" UNION SELECT * FROM USER_WINE_PREFERENCE WHERE TYPE_OF = 'INFERRED'");
        sb.append(" AND OBJECT_TYPE_ID = '").append(objectTypeId).append("'");
        sb.append(" AND USER_ID = ").append(userId);
        sb.append(" AND object_id NOT IN (SELECT object_id FROM USER_WINE_PREFERENCE");
        sb.append(" WHERE TYPE_OF = 'DECLARED'");
        sb.append(" AND OBJECT_TYPE_ID = '").append(objectTypeId).append("'");
        sb.append(" AND USER_ID = ").append(userId);
        sb.append(")");
        // A null cursor or no rows gives an empty list.
        Cursor c = DaoOpenHelper.rawQuery(sb.toString());
        if (c != null) {
            while (c.moveToNext()) {
                UserWinePreference userWinePreference = DaoOpenHelper.getUserWinePreferenceDao().readEntity(c, 0);
                preferenceList.add(userWinePreference);
            }
            c.close();
        }
        return preferenceList;
    }

}
