package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroFactsDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.UserContextDao;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.databasemanager.vivinomodels.DaoSession;

import dao.DaoMaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * The app's SQLite database ("acme-db"), opened through greenDAO. The app component creates the
 * one helper, opens it and creates the tables; the static members below reach that helper, its
 * session and its DAOs from anywhere.
 */
public class DaoOpenHelper extends DaoMaster.OpenHelper {
    public static final String TAG = "DaoOpenHelper";
    public static boolean DEBUG = false;

    /** Set when onUpgrade ran in this process; the splash screen then vacuums the database. */
    public static boolean databaseUpgraded;

    /** Tables whose rows backupTables keeps over a deleteAllData. */
    private static final String[] BACKUP_TABLES = {"USER_VINTAGE", "LABEL_SCAN", "REVIEW", "WINE_IMAGE", "PLACE"};

    private static DaoOpenHelper instance;

    public SQLiteDatabase db;
    public SQLiteDatabase database;
    public DaoSession daoSession;

    /** With inMemory the database lives in memory only and the name is not used for a file. */
    public DaoOpenHelper(boolean inMemory, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, inMemory ? null : name, factory);
        instance = this;
    }

    public static DaoOpenHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The database helper has not been created yet");
        }
        return instance;
    }

    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    public void createAllTables(Database database, boolean ifNotExists) {
        DaoMaster.createAllTables(database, ifNotExists);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        database = db;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        databaseUpgraded = true;
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    public static void beginTransaction() {
        getInstance().database.beginTransaction();
    }

    /** Begins a transaction unless this thread already holds one on the database. */
    public static void beginTransactionChecked() {
        SQLiteDatabase database = getInstance().database;
        if (!database.inTransaction()) {
            database.beginTransaction();
        }
    }

    public static void markTransactionSuccessful() {
        SQLiteDatabase database = getInstance().database;
        if (database.inTransaction()) {
            database.setTransactionSuccessful();
        }
    }

    public static void setTransactionSuccessful() {
        getInstance().database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        SQLiteDatabase database = getInstance().database;
        if (database.inTransaction()) {
            database.endTransaction();
        }
    }

    public static Cursor rawQuery(String sql) {
        return getInstance().database.rawQuery(sql, null);
    }

    public static Cursor rawQueryWithArgs(String sql, String[] selectionArgs) {
        return getInstance().database.rawQuery(sql, selectionArgs);
    }

    public static void execSql(String sql) {
        getInstance().database.execSQL(sql);
    }

    /** Deletes the rows of every table the session knows. */
    public static void deleteAllData() {
        for (AbstractDao<?, ?> dao : getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        getDaoSession().clear();
    }

    /** Copies the rows of the user's own tables aside, for restoreTables after a deleteAllData. */
    public static void backupTables(SQLiteDatabase database) {
        for (String table : BACKUP_TABLES) {
            database.execSQL("DROP TABLE IF EXISTS " + table + "_BACKUP");
            database.execSQL("CREATE TABLE " + table + "_BACKUP AS SELECT * FROM " + table);
        }
    }

    /** Puts the rows saved by backupTables back and drops the copies. */
    public static void restoreTables(SQLiteDatabase database) {
        for (String table : BACKUP_TABLES) {
            try {
                database.execSQL("INSERT OR REPLACE INTO " + table + " SELECT * FROM " + table + "_BACKUP");
            } catch (Exception e) {
                Log.w(TAG, "Could not restore " + table + ": " + e);
            }
            database.execSQL("DROP TABLE IF EXISTS " + table + "_BACKUP");
        }
    }

    /** Copies the database file into the app's cache folder, for a support log. */
    public static File copyDatabase(Context context, String databaseName, String fileName) throws IOException {
        return copyFile(context.getDatabasePath(databaseName), new File(context.getCacheDir(), fileName));
    }

    /** Copies the database file into the app's external files folder. */
    public static File copyDatabaseToExternal(Context context, String databaseName, String fileName) throws IOException {
        File folder = context.getExternalFilesDir(null);
        return copyFile(context.getDatabasePath(databaseName), new File(folder != null ? folder : context.getFilesDir(), fileName));
    }

    private static File copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }

    public static ActivityDao getActivityDao() {
        return getDaoSession().getActivityDao();
    }

    public static ActivityDao getActivityDao2() {
        return getDaoSession().getActivityDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return getDaoSession().getActivityStatisticsDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao2() {
        return getDaoSession().getActivityStatisticsDao();
    }

    public static CountryDao getCountryDao() {
        return getDaoSession().getCountryDao();
    }

    public static CountryDao getCountryDao2() {
        return getDaoSession().getCountryDao();
    }

    public static DorvoTroDao getDorvoTroDao() {
        return getDaoSession().getDorvoTroDao();
    }

    public static DorvoTroDao getDorvoTroDao2() {
        return getDaoSession().getDorvoTroDao();
    }

    public static DorvoTroFactsDao getDorvoTroFactsDao() {
        return getDaoSession().getDorvoTroFactsDao();
    }

    public static DorvoTroLevelDao getDorvoTroLevelDao() {
        return getDaoSession().getDorvoTroLevelDao();
    }

    public static DorvoTroLevelDao getDorvoTroLevelDao2() {
        return getDaoSession().getDorvoTroLevelDao();
    }

    public static DrinkingWindowDao getDrinkingWindowDao2() {
        return getDaoSession().getDrinkingWindowDao();
    }

    public static FoodDao getFoodDao2() {
        return getDaoSession().getFoodDao();
    }

    public static FoodDao getFoodDaoAlt() {
        return getDaoSession().getFoodDao();
    }

    public static GrapeDao getGrapeDao() {
        return getDaoSession().getGrapeDao();
    }

    public static GrapeDao getGrapeDao2() {
        return getDaoSession().getGrapeDao();
    }

    public static GrapeToDorvoTroDao getGrapeToDorvoTroDao() {
        return getDaoSession().getGrapeToDorvoTroDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return getDaoSession().getLabelScanDao();
    }

    public static LabelScanDao getLabelScanDao2() {
        return getDaoSession().getLabelScanDao();
    }

    public static MarketPriceDao getMarketPriceDao2() {
        return getDaoSession().getMarketPriceDao();
    }

    public static MedianDao getMedianDao2() {
        return getDaoSession().getMedianDao();
    }

    public static PlaceDao getPlaceDao() {
        return getDaoSession().getPlaceDao();
    }

    public static PlaceDao getPlaceDao2() {
        return getDaoSession().getPlaceDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao2() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return getDaoSession().getQuickCompareDao();
    }

    public static QuickCompareDao getQuickCompareDao2() {
        return getDaoSession().getQuickCompareDao();
    }

    public static RankingDao getRankingDao() {
        return getDaoSession().getRankingDao();
    }

    public static RankingDao getRankingDao2() {
        return getDaoSession().getRankingDao();
    }

    public static RegionDao getRegionDao() {
        return getDaoSession().getRegionDao();
    }

    public static RegionDao getRegionDao2() {
        return getDaoSession().getRegionDao();
    }

    public static ReviewDao getReviewDao() {
        return getDaoSession().getReviewDao();
    }

    public static ReviewDao getReviewDao2() {
        return getDaoSession().getReviewDao();
    }

    public static TopListDao getTopListDao() {
        return getDaoSession().getTopListDao();
    }

    public static TopListDao getTopListDao2() {
        return getDaoSession().getTopListDao();
    }

    public static UserContextDao getUserContextDao() {
        return getDaoSession().getUserContextDao();
    }

    public static UserContextDao getUserContextDao2() {
        return getDaoSession().getUserContextDao();
    }

    public static UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public static UserDao getUserDao2() {
        return getDaoSession().getUserDao();
    }

    public static UserDorvoTroDao getUserDorvoTroDao() {
        return getDaoSession().getUserDorvoTroDao();
    }

    public static UserDorvoTroDao getUserDorvoTroDao2() {
        return getDaoSession().getUserDorvoTroDao();
    }

    public static UserRelationshipDao getUserRelationshipDao2() {
        return getDaoSession().getUserRelationshipDao();
    }

    public static UserVintageDao getUserVintageDao() {
        return getDaoSession().getUserVintageDao();
    }

    public static UserVintageDao getUserVintageDao2() {
        return getDaoSession().getUserVintageDao();
    }

    public static VintageDao getVintageDao() {
        return getDaoSession().getVintageDao();
    }

    public static VintageDao getVintageDao2() {
        return getDaoSession().getVintageDao();
    }

    public static WineDao getWineDao2() {
        return getDaoSession().getWineDao();
    }

    public static WineImageDao getWineImageDao2() {
        return getDaoSession().getWineImageDao();
    }

    public static WineryDao getWineryDao2() {
        return getDaoSession().getWineryDao();
    }
}
