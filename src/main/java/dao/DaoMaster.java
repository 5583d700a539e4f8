/*
 * Sets up the greenDAO schema of the local wine database. The static methods create or drop every
 * entity table, the constructor registers each DAO class with the base master, and sessions are
 * opened from that registration. A caller opens the file through a subclass of OpenHelper, wraps
 * the resulting database in a DaoMaster, and calls newSession to get the DAOs it queries. The
 * create, drop and register lists name the same DAOs in the same order, so an entity added to one
 * must be added to all three. A DAO left out of the constructor is not handed to new sessions, and
 * one left out of createAllTables gets no table in a new database.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.*;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Version handed both to the base master and to the open helper's constructors. Android's open
     * helper compares it with the version stored in the database file: it calls onCreate for a new
     * file and onUpgrade when the stored number is lower. Raising it is what sends existing
     * installs down the upgrade path instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each createTable call runs one CREATE TABLE statement. With ifNotExists true it adds IF
        // NOT EXISTS, so tables already present are left as they are; with false, an existing
        // table makes the statement throw. Nothing here opens a transaction, so after a failure
        // part way the tables created before it stay unless the caller's own transaction is rolled
        // back.
        VintageDao.createTable(db, ifNotExists);
        UserVintageDao.createTable(db, ifNotExists);
        LabelScanDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        ActivityDao.createTable(db, ifNotExists);
        ActivityStatisticsDao.createTable(db, ifNotExists);
        UserContextDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserStatisticsDao.createTable(db, ifNotExists);
        UserPriceRangeDao.createTable(db, ifNotExists);
        UserRelationshipDao.createTable(db, ifNotExists);
        WineImageDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        WineDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        GrapeDao.createTable(db, ifNotExists);
        DorvoTroDao.createTable(db, ifNotExists);
        DorvoTroFactsDao.createTable(db, ifNotExists);
        GrapeToDorvoTroDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        WineryDao.createTable(db, ifNotExists);
        LightWineryDao.createTable(db, ifNotExists);
        WineryStatisticsDao.createTable(db, ifNotExists);
        WineStatisticsDao.createTable(db, ifNotExists);
        VintageStatisticsDao.createTable(db, ifNotExists);
        PriceAvailabilityDao.createTable(db, ifNotExists);
        MarketPriceDao.createTable(db, ifNotExists);
        MedianDao.createTable(db, ifNotExists);
        DrinkingWindowDao.createTable(db, ifNotExists);
        CorrectionsDao.createTable(db, ifNotExists);
        UserDorvoTroDao.createTable(db, ifNotExists);
        RankingDao.createTable(db, ifNotExists);
        DorvoTroLevelDao.createTable(db, ifNotExists);
        QuickCompareDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        FenreRexDao.createTable(db, ifNotExists);
        VintageRankingDao.createTable(db, ifNotExists);
        VintageTopListRankingDao.createTable(db, ifNotExists);
        TopListDao.createTable(db, ifNotExists);
        GrapeToVintageDao.createTable(db, ifNotExists);
        GrapeToWineDao.createTable(db, ifNotExists);
        GrapeToCorrectionsDao.createTable(db, ifNotExists);
        GrapeToRegionDao.createTable(db, ifNotExists);
        FoodToWineDao.createTable(db, ifNotExists);
        FoodToDorvoTroDao.createTable(db, ifNotExists);
        DorvoTroRelatedDao.createTable(db, ifNotExists);
        DorvoTroLevelUpDao.createTable(db, ifNotExists);
        UsersFbFriendsDao.createTable(db, ifNotExists);
        OtherFollowersDao.createTable(db, ifNotExists);
        UserCellarDao.createTable(db, ifNotExists);
        UserNotificationDao.createTable(db, ifNotExists);
        NotificationParametersDao.createTable(db, ifNotExists);
        NotificationStatusDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        UserRatedRegionDao.createTable(db, ifNotExists);
        UserRatedGrapeDao.createTable(db, ifNotExists);
        VolumeDao.createTable(db, ifNotExists);
        StoryDao.createTable(db, ifNotExists);
        WineryReviewDao.createTable(db, ifNotExists);
        WinerySponsorshipDao.createTable(db, ifNotExists);
        WineSearchHistoryDao.createTable(db, ifNotExists);
        WineBandInteractionDao.createTable(db, ifNotExists);
        SmartOrderDao.createTable(db, ifNotExists);
        MarketSettingsDao.createTable(db, ifNotExists);
        DbCurrencyDao.createTable(db, ifNotExists);
        LatestReviewDao.createTable(db, ifNotExists);
        FollowingReviewDao.createTable(db, ifNotExists);
        CommunityReviewDao.createTable(db, ifNotExists);
        WineTypeDao.createTable(db, ifNotExists);
        ItemCountDao.createTable(db, ifNotExists);
        MatchPercentageDao.createTable(db, ifNotExists);
        UserAdventureDao.createTable(db, ifNotExists);
        AdventureDao.createTable(db, ifNotExists);
        MerchantDao.createTable(db, ifNotExists);
        HelpfulReviewDao.createTable(db, ifNotExists);
        UserWinePreferenceDao.createTable(db, ifNotExists);
        ViewToActivityDao.createTable(db, ifNotExists);
        WineRankingDao.createTable(db, ifNotExists);
        WineExplorerSearchDao.createTable(db, ifNotExists);
        CellarHistoryDao.createTable(db, ifNotExists);
        WineCriticDao.createTable(db, ifNotExists);
        // Last entry. A new entity's createTable goes here and must be matched by a dropTable in
        // dropAllTables and a registerDaoClass in the constructor.
        CompetitionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables entry for entry. Each dropTable runs DROP TABLE, with IF EXISTS
        // when ifExists is true, so dropping from a database that lacks some tables throws unless
        // ifExists is set. A drop followed by createAllTables(db, false) rebuilds an empty schema,
        // and all stored rows are lost.
        VintageDao.dropTable(db, ifExists);
        UserVintageDao.dropTable(db, ifExists);
        LabelScanDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        ActivityDao.dropTable(db, ifExists);
        ActivityStatisticsDao.dropTable(db, ifExists);
        UserContextDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserStatisticsDao.dropTable(db, ifExists);
        UserPriceRangeDao.dropTable(db, ifExists);
        UserRelationshipDao.dropTable(db, ifExists);
        WineImageDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        WineDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        GrapeDao.dropTable(db, ifExists);
        DorvoTroDao.dropTable(db, ifExists);
        DorvoTroFactsDao.dropTable(db, ifExists);
        GrapeToDorvoTroDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        WineryDao.dropTable(db, ifExists);
        LightWineryDao.dropTable(db, ifExists);
        WineryStatisticsDao.dropTable(db, ifExists);
        WineStatisticsDao.dropTable(db, ifExists);
        VintageStatisticsDao.dropTable(db, ifExists);
        PriceAvailabilityDao.dropTable(db, ifExists);
        MarketPriceDao.dropTable(db, ifExists);
        MedianDao.dropTable(db, ifExists);
        DrinkingWindowDao.dropTable(db, ifExists);
        CorrectionsDao.dropTable(db, ifExists);
        UserDorvoTroDao.dropTable(db, ifExists);
        RankingDao.dropTable(db, ifExists);
        DorvoTroLevelDao.dropTable(db, ifExists);
        QuickCompareDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        FenreRexDao.dropTable(db, ifExists);
        VintageRankingDao.dropTable(db, ifExists);
        VintageTopListRankingDao.dropTable(db, ifExists);
        TopListDao.dropTable(db, ifExists);
        GrapeToVintageDao.dropTable(db, ifExists);
        GrapeToWineDao.dropTable(db, ifExists);
        GrapeToCorrectionsDao.dropTable(db, ifExists);
        GrapeToRegionDao.dropTable(db, ifExists);
        FoodToWineDao.dropTable(db, ifExists);
        FoodToDorvoTroDao.dropTable(db, ifExists);
        DorvoTroRelatedDao.dropTable(db, ifExists);
        DorvoTroLevelUpDao.dropTable(db, ifExists);
        UsersFbFriendsDao.dropTable(db, ifExists);
        OtherFollowersDao.dropTable(db, ifExists);
        UserCellarDao.dropTable(db, ifExists);
        UserNotificationDao.dropTable(db, ifExists);
        NotificationParametersDao.dropTable(db, ifExists);
        NotificationStatusDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        UserRatedRegionDao.dropTable(db, ifExists);
        UserRatedGrapeDao.dropTable(db, ifExists);
        VolumeDao.dropTable(db, ifExists);
        StoryDao.dropTable(db, ifExists);
        WineryReviewDao.dropTable(db, ifExists);
        WinerySponsorshipDao.dropTable(db, ifExists);
        WineSearchHistoryDao.dropTable(db, ifExists);
        WineBandInteractionDao.dropTable(db, ifExists);
        SmartOrderDao.dropTable(db, ifExists);
        MarketSettingsDao.dropTable(db, ifExists);
        DbCurrencyDao.dropTable(db, ifExists);
        LatestReviewDao.dropTable(db, ifExists);
        FollowingReviewDao.dropTable(db, ifExists);
        CommunityReviewDao.dropTable(db, ifExists);
        WineTypeDao.dropTable(db, ifExists);
        ItemCountDao.dropTable(db, ifExists);
        MatchPercentageDao.dropTable(db, ifExists);
        UserAdventureDao.dropTable(db, ifExists);
        AdventureDao.dropTable(db, ifExists);
        MerchantDao.dropTable(db, ifExists);
        HelpfulReviewDao.dropTable(db, ifExists);
        UserWinePreferenceDao.dropTable(db, ifExists);
        ViewToActivityDao.dropTable(db, ifExists);
        WineRankingDao.dropTable(db, ifExists);
        WineExplorerSearchDao.dropTable(db, ifExists);
        CellarHistoryDao.dropTable(db, ifExists);
        WineCriticDao.dropTable(db, ifExists);
        // Last drop. Keep this list the same length and order as the create list, so that a drop
        // followed by a create leaves no table behind and none missing.
        CompetitionDao.dropTable(db, ifExists);
    }

    /**
     * Adapts a plain Android SQLiteDatabase to greenDAO's Database interface by wrapping it in
     * StandardDatabase, then registers the DAOs through the other constructor, so both
     * constructors end with the same registrations.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base master keeps db and the schema version. Each registerDaoClass call then builds
        // a DaoConfig for that DAO class, reading its table name and properties, and stores it in
        // daoConfigMap keyed by the class. That map is what both newSession methods hand on, so
        // registration must finish here before any session is opened.
        super(db, SCHEMA_VERSION);
        registerDaoClass(VintageDao.class);
        registerDaoClass(UserVintageDao.class);
        registerDaoClass(LabelScanDao.class);
        registerDaoClass(ReviewDao.class);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(ActivityStatisticsDao.class);
        registerDaoClass(UserContextDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserStatisticsDao.class);
        registerDaoClass(UserPriceRangeDao.class);
        registerDaoClass(UserRelationshipDao.class);
        registerDaoClass(WineImageDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(PriceDao.class);
        registerDaoClass(WineDao.class);
        registerDaoClass(RegionDao.class);
        registerDaoClass(GrapeDao.class);
        registerDaoClass(DorvoTroDao.class);
        registerDaoClass(DorvoTroFactsDao.class);
        registerDaoClass(GrapeToDorvoTroDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(WineryDao.class);
        registerDaoClass(LightWineryDao.class);
        registerDaoClass(WineryStatisticsDao.class);
        registerDaoClass(WineStatisticsDao.class);
        registerDaoClass(VintageStatisticsDao.class);
        registerDaoClass(PriceAvailabilityDao.class);
        registerDaoClass(MarketPriceDao.class);
        registerDaoClass(MedianDao.class);
        registerDaoClass(DrinkingWindowDao.class);
        registerDaoClass(CorrectionsDao.class);
        registerDaoClass(UserDorvoTroDao.class);
        registerDaoClass(RankingDao.class);
        registerDaoClass(DorvoTroLevelDao.class);
        registerDaoClass(QuickCompareDao.class);
        registerDaoClass(FoodDao.class);
        registerDaoClass(FenreRexDao.class);
        registerDaoClass(VintageRankingDao.class);
        registerDaoClass(VintageTopListRankingDao.class);
        registerDaoClass(TopListDao.class);
        registerDaoClass(GrapeToVintageDao.class);
        registerDaoClass(GrapeToWineDao.class);
        registerDaoClass(GrapeToCorrectionsDao.class);
        registerDaoClass(GrapeToRegionDao.class);
        registerDaoClass(FoodToWineDao.class);
        registerDaoClass(FoodToDorvoTroDao.class);
        registerDaoClass(DorvoTroRelatedDao.class);
        registerDaoClass(DorvoTroLevelUpDao.class);
        registerDaoClass(UsersFbFriendsDao.class);
        registerDaoClass(OtherFollowersDao.class);
        registerDaoClass(UserCellarDao.class);
        registerDaoClass(UserNotificationDao.class);
        registerDaoClass(NotificationParametersDao.class);
        registerDaoClass(NotificationStatusDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(UserRatedRegionDao.class);
        registerDaoClass(UserRatedGrapeDao.class);
        registerDaoClass(VolumeDao.class);
        registerDaoClass(StoryDao.class);
        registerDaoClass(WineryReviewDao.class);
        registerDaoClass(WinerySponsorshipDao.class);
        registerDaoClass(WineSearchHistoryDao.class);
        registerDaoClass(WineBandInteractionDao.class);
        registerDaoClass(SmartOrderDao.class);
        registerDaoClass(MarketSettingsDao.class);
        registerDaoClass(DbCurrencyDao.class);
        registerDaoClass(LatestReviewDao.class);
        registerDaoClass(FollowingReviewDao.class);
        registerDaoClass(CommunityReviewDao.class);
        registerDaoClass(WineTypeDao.class);
        registerDaoClass(ItemCountDao.class);
        registerDaoClass(MatchPercentageDao.class);
        registerDaoClass(UserAdventureDao.class);
        registerDaoClass(AdventureDao.class);
        registerDaoClass(MerchantDao.class);
        registerDaoClass(HelpfulReviewDao.class);
        registerDaoClass(UserWinePreferenceDao.class);
        registerDaoClass(ViewToActivityDao.class);
        registerDaoClass(WineRankingDao.class);
        registerDaoClass(WineExplorerSearchDao.class);
        registerDaoClass(CellarHistoryDao.class);
        registerDaoClass(WineCriticDao.class);
        // Last registration. A DAO class not registered here has no entry in daoConfigMap for
        // sessions to build it from, even if its table exists.
        registerDaoClass(CompetitionDao.class);
    }

    /**
     * Opens a session with the Session identity scope: within that session, loading the same row
     * twice by key returns the same entity object. This keeps edits visible across queries but
     * holds entities in memory for the session's life. Each call makes a new session with its own
     * scope, so two sessions can hold different objects for one row.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Same as newSession(), with the identity scope chosen by the caller. IdentityScopeType.None
     * turns the per-session entity cache off, so every load builds a fresh object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * name is the database file name passed to Android's open helper, which opens or creates
         * the file on the first getWritableDatabase or getReadableDatabase call. SCHEMA_VERSION is
         * fixed here so every helper agrees with the master on the version.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * As above, with a custom cursor factory for queries run through this helper; null keeps
         * the default cursors.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android calls onCreate only when the database file has no stored version yet, and does
         * so inside the transaction it opens for the version change, so a failure while creating
         * any table rolls all of them back. ifNotExists is false because the file is new; a table
         * already there would make creation throw.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
