/*
 * Opens and runs the app's greenDAO SQLite database, and gives the rest of the app static access
 * to it. open builds a helper, turns on write-ahead logging, makes a DaoSession, and makes sure
 * both the entity tables and the fts4 search tables exist. getInstance picks which helper the
 * static members use. The transaction and raw SQL members go through the database field that
 * onOpen fills, while the DAO getters go through the instance's session. A schema upgrade drops
 * and recreates every table, and copyDatabase checkpoints the write-ahead log before copying the
 * file out.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CellarHistoryDao;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroFactsDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelUpDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelatedDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MatchPercentageDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationParametersDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.RankingDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.StoryDao;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.AdventureDao;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserContextDao;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VolumeDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearchDao;
import com.soltator.databasemanager.vivinomodels.WineImageDao;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;
import com.soltator.databasemanager.vivinomodels.WineTypeDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.CoreApplication;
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

    /** Tables the search screens look through by name. */
    private static final String[] SEARCHABLE_TABLES = {"WINE_STYLE", "REGION", "GRAPE"};

    /**
     * The helper that every static member uses. It is assigned only inside getInstance, which is
     * synchronized.
     */
    private static DaoOpenHelper instance;
    /**
     * The newest helper; it becomes the instance once its session is made (a helper still opening is
     * not handed out), unless it opens the file the instance already has open: one file, one helper
     * for the static members, so a transaction is never split over two connections.
     */
    private static volatile DaoOpenHelper newest;
    /** The file of this helper, null in memory. */
    private final String path;

    /**
     * Set by open and by beginTransactionChecked from getWritableDatabase. The static SQL and
     * transaction members read database, not this field.
     */
    public SQLiteDatabase db;
    /**
     * Filled by onOpen each time the connection opens or reopens, so it follows a reconnection
     * made through getWritableDatabase.
     */
    public SQLiteDatabase database;
    /**
     * Set only by open. A helper made with the constructor alone has no session, and getInstance
     * never promotes it from newest.
     */
    public DaoSession daoSession;

    /** With inMemory the database lives in memory only and the name is not used for a file. */
    public DaoOpenHelper(boolean inMemory, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // A null name makes SQLiteOpenHelper keep the database in memory.
        super(context, inMemory ? null : name, factory);
        // The absolute file path. getInstance compares it to tell whether two helpers share one
        // file.
        path = inMemory ? null : context.getDatabasePath(name).getPath();
        // Recorded before any session exists. getInstance skips this helper until open has given
        // it a daoSession.
        newest = this;
    }

    /** The helper the app component created, else one opened now on the application. */
    public static synchronized DaoOpenHelper getInstance() {
        // Read once into a local, because a constructor on another thread can replace newest while
        // this method runs.
        DaoOpenHelper candidate = newest;
        // Example: instance is on acme-db and open is called again for the same file. The new
        // helper has a session but the same path, so instance stays. An in-memory helper (null
        // path), or one on another file, would replace it.
        if (candidate != null && candidate.daoSession != null
                && (instance == null || candidate.path == null || !candidate.path.equals(instance.path))) {
            instance = candidate;
        }
        if (instance == null) {
            // Without an application context there is nothing to open the file from, so a call
            // made that early throws IllegalStateException.
            if (CoreApplication.appContext == null) {
                throw new IllegalStateException("The database helper has not been created yet");
            }
            // The constructor inside open also sets newest to this helper, so the next call sees
            // the same path and keeps it.
            instance = open(CoreApplication.appContext);
        }
        return instance;
    }

    /** Opens "acme-db" as the app component provides it: write-ahead logging, a session, the tables. */
    public static DaoOpenHelper open(Context context) {
        DaoOpenHelper helper = new DaoOpenHelper(false, context, "acme-db", null);
        (helper.db = helper.getWritableDatabase()).enableWriteAheadLogging();
        // getWritableDatabase has already run onCreate, or onUpgrade for an older schema, and then
        // onOpen. So the session is built on a ready connection, and database is already set.
        helper.daoSession = new DaoMaster(helper.db).newSession();
        // This runs on every open, because onCreate runs only for a new file. With IF NOT EXISTS,
        // the statements leave existing tables and triggers alone.
        helper.createAllTables(helper.daoSession.getDatabase(), true);
        return helper;
    }

    /**
     * Resolves the instance on every call. A session fetched earlier stays with its own helper if
     * getInstance later switches to another.
     */
    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    /**
     * With ifNotExists false, any statement fails if its table or trigger already exists. onCreate
     * passes false for a fresh file, and open passes true.
     */
    public void createAllTables(Database database, boolean ifNotExists) {
        DaoMaster.createAllTables(database, ifNotExists);
        for (String table : SEARCHABLE_TABLES) {
            createSearchTable(database, table, ifNotExists);
        }
    }

    /**
     * The full-text table virt_[table] that the search screens MATCH on and join by rowid. It holds
     * the names of the table's rows and triggers keep it in step with the table.
     */
    private static void createSearchTable(Database database, String table, boolean ifNotExists) {
        // Example: table REGION gives the virtual table virt_REGION and the triggers
        // virt_REGION_AI, virt_REGION_AU and virt_REGION_BD.
        String virt = "virt_" + table;
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The fts4 docid holds the base row's rowid, which lets a search join back to the table by
        // rowid.
        database.execSQL("CREATE VIRTUAL TABLE " + constraint + virt + " USING fts4(NAME)");
        // Deleting the docid first means an insert never leaves two index entries for the same
        // rowid, even if an entry for that rowid was left over.
        database.execSQL("CREATE TRIGGER " + constraint + virt + "_AI AFTER INSERT ON " + table + " BEGIN"
                + " DELETE FROM " + virt + " WHERE docid = new.rowid;"
                + " INSERT INTO " + virt + "(docid, NAME) VALUES (new.rowid, new.NAME); END");
        // Deletes by old.rowid and inserts by new.rowid, so the entry follows both a NAME change
        // and a rowid change.
        database.execSQL("CREATE TRIGGER " + constraint + virt + "_AU AFTER UPDATE ON " + table + " BEGIN"
                + " DELETE FROM " + virt + " WHERE docid = old.rowid;"
                + " INSERT INTO " + virt + "(docid, NAME) VALUES (new.rowid, new.NAME); END");
        // Removes the entry of each deleted row, so a MATCH never returns a rowid the table no
        // longer has.
        database.execSQL("CREATE TRIGGER " + constraint + virt + "_BD BEFORE DELETE ON " + table + " BEGIN"
                + " DELETE FROM " + virt + " WHERE docid = old.rowid; END");
    }

    @Override
    public void onCreate(Database db) {
        Log.i(TAG, "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // false, because on a new file nothing exists yet. This method also runs at the end of
        // onUpgrade, after everything has been dropped.
        createAllTables(db, false);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This is the same connection that getWritableDatabase returns.
        database = db;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Never reset here, so it stays true for the rest of the process.
        databaseUpgraded = true;
        // Drops every row, the user's own tables included. The upgrade keeps no data.
        DaoMaster.dropAllTables(db, true);
        // The fts4 tables are created here rather than by DaoMaster, so they are dropped by name
        // as well.
        for (String table : SEARCHABLE_TABLES) {
            db.execSQL("DROP TABLE IF EXISTS virt_" + table);
        }
        onCreate(db);
    }

    /**
     * Pair this with setTransactionSuccessful or markTransactionSuccessful, then endTransaction.
     * Ending without the success mark rolls the work back.
     */
    public static void beginTransaction() {
        getInstance().database.beginTransaction();
    }

    /** Begins a transaction, opening the database again first if it was closed. */
    public static void beginTransactionChecked() {
        DaoOpenHelper helper = getInstance();
        // A closed or never-opened connection is replaced here. getWritableDatabase reopens the
        // file, and onOpen puts the new connection into database, which the next line uses.
        if (helper.database == null || !helper.database.isOpen()) {
            helper.db = helper.getWritableDatabase();
        }
        helper.database.beginTransaction();
    }

    /**
     * Does nothing outside a transaction, where SQLiteDatabase.setTransactionSuccessful would
     * throw IllegalStateException.
     */
    public static void markTransactionSuccessful() {
        SQLiteDatabase database = getInstance().database;
        if (database.inTransaction()) {
            database.setTransactionSuccessful();
        }
    }

    /**
     * Unlike markTransactionSuccessful this has no guard, so a call with no transaction open
     * throws IllegalStateException.
     */
    public static void setTransactionSuccessful() {
        getInstance().database.setTransactionSuccessful();
    }

    /**
     * Guarded like markTransactionSuccessful, so an extra end call outside a transaction is
     * ignored instead of throwing.
     */
    public static void endTransaction() {
        SQLiteDatabase database = getInstance().database;
        if (database.inTransaction()) {
            database.endTransaction();
        }
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor rawQuery(String sql) {
        return getInstance().database.rawQuery(sql, null);
    }

    /**
     * Each ? in sql is bound to the matching entry of selectionArgs, which may be null when sql
     * has no placeholders.
     */
    public static Cursor rawQueryWithArgs(String sql, String[] selectionArgs) {
        return getInstance().database.rawQuery(sql, selectionArgs);
    }

    /**
     * For statements that return no rows. It runs on the same connection as the transaction
     * members, so it joins any open transaction.
     */
    public static void execSql(String sql) {
        getInstance().database.execSQL(sql);
    }

    /** Deletes the rows of every table the session knows. */
    public static void deleteAllData() {
        // Deletes rows through each DAO, so the tables and their schema stay in place.
        for (AbstractDao<?, ?> dao : getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        // Clears the session's cached entities, so a later load can't return an object for a row
        // that was just deleted.
        getDaoSession().clear();
    }

    /** Copies the rows of the user's own tables aside, for restoreTables after a deleteAllData. */
    public static void backupTables(SQLiteDatabase database) {
        // Example: for REVIEW this leaves REVIEW_BACKUP holding a copy of every current REVIEW
        // row.
        for (String table : BACKUP_TABLES) {
            // Drops any copy left from an earlier backup first, since CREATE TABLE would fail on
            // an existing name.
            database.execSQL("DROP TABLE IF EXISTS " + table + "_BACKUP");
            // CREATE TABLE AS copies columns and rows but no keys or constraints. Only
            // restoreTables reads the copy back.
            database.execSQL("CREATE TABLE " + table + "_BACKUP AS SELECT * FROM " + table);
        }
    }

    /** Puts the rows saved by backupTables back and drops the copies. */
    public static void restoreTables(SQLiteDatabase database) {
        for (String table : BACKUP_TABLES) {
            try {
                // SELECT * matches columns by position, so the copy and the table need the same
                // columns in the same order. A copied row whose key already exists replaces that
                // row.
                database.execSQL("INSERT OR REPLACE INTO " + table + " SELECT * FROM " + table + "_BACKUP");
            } catch (Exception e) {
                // A table that fails is logged, and the loop goes on to the next table.
                Log.w(TAG, "Could not restore " + table + ": " + e);
            }
            // Runs whether or not the insert worked, so no _BACKUP table is left after this call.
            database.execSQL("DROP TABLE IF EXISTS " + table + "_BACKUP");
        }
    }

    /** Copies the database file into the app's cache folder, for a support log. */
    public static File copyDatabase(Context context, String databaseName, String fileName) throws IOException {
        // The database runs in write-ahead mode, so recent commits may still be in the -wal file.
        // Checkpointing first moves them into the main file that gets copied.
        checkpointLog(context.getDatabasePath(databaseName));
        // Overwrites any existing file of that name in the cache folder.
        return copyFile(context.getDatabasePath(databaseName), new File(context.getCacheDir(), fileName));
    }

    /** Writes the commits held in the write-ahead log of the file into the file itself. */
    private static void checkpointLog(File file) {
        // With no file, or no -wal file beside it, there is nothing to checkpoint.
        if (!file.exists() || !new File(file.getPath() + "-wal").exists()) {
            return;
        }
        // A connection opened only for the checkpoint. The finally below closes it, even when the
        // query throws.
        SQLiteDatabase source = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
        try (Cursor cursor = source.rawQuery("PRAGMA wal_checkpoint(FULL)", null)) {
            cursor.moveToFirst();
        } finally {
            source.close();
        }
    }

    /** Copies the database file into the app's external files folder. */
    public static File copyDatabaseToExternal(Context context, String databaseName, String fileName) throws IOException {
        // getExternalFilesDir returns null when shared storage isn't available. The copy then goes
        // to the internal files folder.
        File folder = context.getExternalFilesDir(null);
        return copyFile(context.getDatabasePath(databaseName), new File(folder != null ? folder : context.getFilesDir(), fileName));
    }

    private static File copyFile(File source, File target) throws IOException {
        // FileOutputStream truncates an existing target. Both streams close even when reading or
        // writing throws, and the IOException reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop. Each pass writes only
            // the bytes that were read.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }

    /**
     * Each DAO getter below goes through getDaoSession, so every call resolves the current
     * instance.
     */
    public static ActivityDao getActivityDao() {
        return getDaoSession().getActivityDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return getDaoSession().getActivityStatisticsDao();
    }

    public static CellarHistoryDao getCellarHistoryDao() {
        return getDaoSession().getCellarHistoryDao();
    }

    public static CommunityReviewDao getCommunityReviewDao() {
        return getDaoSession().getCommunityReviewDao();
    }

    public static CountryDao getCountryDao() {
        return getDaoSession().getCountryDao();
    }

    public static DbCurrencyDao getDbCurrencyDao() {
        return getDaoSession().getDbCurrencyDao();
    }

    public static DorvoTroDao getDorvoTroDao() {
        return getDaoSession().getDorvoTroDao();
    }

    public static DorvoTroFactsDao getDorvoTroFactsDao() {
        return getDaoSession().getDorvoTroFactsDao();
    }

    public static DorvoTroLevelDao getDorvoTroLevelDao() {
        return getDaoSession().getDorvoTroLevelDao();
    }

    public static DorvoTroLevelUpDao getDorvoTroLevelUpDao() {
        return getDaoSession().getDorvoTroLevelUpDao();
    }

    public static DorvoTroRelatedDao getDorvoTroRelatedDao() {
        return getDaoSession().getDorvoTroRelatedDao();
    }

    public static DrinkingWindowDao getDrinkingWindowDao() {
        return getDaoSession().getDrinkingWindowDao();
    }

    public static FoodDao getFoodDao() {
        return getDaoSession().getFoodDao();
    }

    /**
     * Returns the same DAO as getFoodDao.
     */
    public static FoodDao getFoodDaoAlt() {
        return getDaoSession().getFoodDao();
    }

    public static FoodToDorvoTroDao getFoodToDorvoTroDao() {
        return getDaoSession().getFoodToDorvoTroDao();
    }

    public static GrapeDao getGrapeDao() {
        return getDaoSession().getGrapeDao();
    }

    public static GrapeToDorvoTroDao getGrapeToDorvoTroDao() {
        return getDaoSession().getGrapeToDorvoTroDao();
    }

    public static GrapeToRegionDao getGrapeToRegionDao() {
        return getDaoSession().getGrapeToRegionDao();
    }

    public static HelpfulReviewDao getHelpfulReviewDao() {
        return getDaoSession().getHelpfulReviewDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return getDaoSession().getLabelScanDao();
    }

    public static LatestReviewDao getLatestReviewDao() {
        return getDaoSession().getLatestReviewDao();
    }

    public static MarketPriceDao getMarketPriceDao() {
        return getDaoSession().getMarketPriceDao();
    }

    public static MatchPercentageDao getMatchPercentageDao() {
        return getDaoSession().getMatchPercentageDao();
    }

    public static MedianDao getMedianDao() {
        return getDaoSession().getMedianDao();
    }

    public static MerchantDao getMerchantDao() {
        return getDaoSession().getMerchantDao();
    }

    public static NotificationDao getNotificationDao() {
        return getDaoSession().getNotificationDao();
    }

    public static NotificationParametersDao getNotificationParametersDao() {
        return getDaoSession().getNotificationParametersDao();
    }

    public static NotificationStatusDao getNotificationStatusDao() {
        return getDaoSession().getNotificationStatusDao();
    }

    public static OtherFollowersDao getOtherFollowersDao() {
        return getDaoSession().getOtherFollowersDao();
    }

    public static PlaceDao getPlaceDao() {
        return getDaoSession().getPlaceDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return getDaoSession().getPriceAvailabilityDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return getDaoSession().getQuickCompareDao();
    }

    public static RankingDao getRankingDao() {
        return getDaoSession().getRankingDao();
    }

    public static RegionDao getRegionDao() {
        return getDaoSession().getRegionDao();
    }

    public static ReviewDao getReviewDao() {
        return getDaoSession().getReviewDao();
    }

    public static SmartOrderDao getSmartOrderDao() {
        return getDaoSession().getSmartOrderDao();
    }

    public static StoryDao getStoryDao() {
        return getDaoSession().getStoryDao();
    }

    public static TopListDao getTopListDao() {
        return getDaoSession().getTopListDao();
    }

    public static AdventureDao getAdventureDao() {
        return getDaoSession().getAdventureDao();
    }

    public static UserAdventureDao getUserAdventureDao() {
        return getDaoSession().getUserAdventureDao();
    }

    public static UserCellarDao getUserCellarDao() {
        return getDaoSession().getUserCellarDao();
    }

    public static UserContextDao getUserContextDao() {
        return getDaoSession().getUserContextDao();
    }

    public static UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public static UserDorvoTroDao getUserDorvoTroDao() {
        return getDaoSession().getUserDorvoTroDao();
    }

    public static UserNotificationDao getUserNotificationDao() {
        return getDaoSession().getUserNotificationDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao() {
        return getDaoSession().getUserRatedGrapeDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao() {
        return getDaoSession().getUserRatedRegionDao();
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return getDaoSession().getUserRelationshipDao();
    }

    /**
     * RemoveWishlistClickListener queries the current user's wish-listed rows through this DAO.
     */
    public static UserVintageDao getUserVintageDao() {
        return getDaoSession().getUserVintageDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return getDaoSession().getUserWinePreferenceDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao() {
        return getDaoSession().getUsersFbFriendsDao();
    }

    public static ViewToActivityDao getViewToActivityDao() {
        return getDaoSession().getViewToActivityDao();
    }

    /**
     * VintageDetailsPresenter.addVintage loads a vintage by id through this DAO when its card
     * holds no vintage.
     */
    public static VintageDao getVintageDao() {
        return getDaoSession().getVintageDao();
    }

    public static VolumeDao getVolumeDao() {
        return getDaoSession().getVolumeDao();
    }

    public static WineBandInteractionDao getWineBandInteractionDao() {
        return getDaoSession().getWineBandInteractionDao();
    }

    public static WineDao getWineDao() {
        return getDaoSession().getWineDao();
    }

    public static WineExplorerSearchDao getWineExplorerSearchDao() {
        return getDaoSession().getWineExplorerSearchDao();
    }

    public static WineImageDao getWineImageDao() {
        return getDaoSession().getWineImageDao();
    }

    /**
     * Returns the same DAO as getUserWinePreferenceDao.
     */
    public static UserWinePreferenceDao getWinePreferenceDao() {
        return getDaoSession().getUserWinePreferenceDao();
    }

    public static WineSearchHistoryDao getWineSearchHistoryDao() {
        return getDaoSession().getWineSearchHistoryDao();
    }

    public static WineTypeDao getWineTypeDao() {
        return getDaoSession().getWineTypeDao();
    }

    public static WineryDao getWineryDao() {
        return getDaoSession().getWineryDao();
    }

    public static WineryReviewDao getWineryReviewDao() {
        return getDaoSession().getWineryReviewDao();
    }

    public static WinerySponsorshipDao getWinerySponsorshipDao() {
        return getDaoSession().getWinerySponsorshipDao();
    }

}
