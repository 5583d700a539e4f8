/*
 * Builds one DAO per entity type of the model on a single Database and keeps them for the
 * session's lifetime. The constructor works in three passes. First it clones each DAO's DaoConfig
 * from the supplied map and gives the clone an identity scope of the requested type. Then it
 * constructs every DAO on its config together with this session. Finally it registers each DAO
 * under its entity class with AbstractDaoSession. Entities reach their sibling DAOs through the
 * getters, as Country does with getRegionDao and getCountryDao, and clear empties the identity
 * scope of every config.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each cloned in the constructor. Each config holds the table metadata and
     * the identity scope its DAO reads, and clear works on these objects rather than on the map's
     * entries.
     */
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig activityDaoConfig;
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userStatisticsDaoConfig;
    private final DaoConfig userPriceRangeDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig dorvoTroDaoConfig;
    private final DaoConfig dorvoTroFactsDaoConfig;
    private final DaoConfig grapeToDorvoTroDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig wineryStatisticsDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig userDorvoTroDaoConfig;
    private final DaoConfig rankingDaoConfig;
    private final DaoConfig dorvoTroLevelDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig fenreRexDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig grapeToVintageDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig foodToDorvoTroDaoConfig;
    private final DaoConfig dorvoTroRelatedDaoConfig;
    private final DaoConfig dorvoTroLevelUpDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig userCellarDaoConfig;
    private final DaoConfig userNotificationDaoConfig;
    private final DaoConfig notificationParametersDaoConfig;
    private final DaoConfig notificationStatusDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig userRatedRegionDaoConfig;
    private final DaoConfig userRatedGrapeDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig winerySponsorshipDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig wineBandInteractionDaoConfig;
    private final DaoConfig smartOrderDaoConfig;
    private final DaoConfig marketSettingsDaoConfig;
    private final DaoConfig dbCurrencyDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig wineTypeDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    private final DaoConfig matchPercentageDaoConfig;
    private final DaoConfig userAdventureDaoConfig;
    private final DaoConfig adventureDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig userWinePreferenceDaoConfig;
    private final DaoConfig viewToActivityDaoConfig;
    private final DaoConfig wineRankingDaoConfig;
    private final DaoConfig wineExplorerSearchDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig wineCriticDaoConfig;
    private final DaoConfig competitionDaoConfig;

    /**
     * Built on the configs above together with this session. Because the fields are final, every
     * caller of a getter, for example getCountryDao, shares one DAO instance and its identity
     * scope.
     */
    private final VintageDao vintageDao;
    private final UserVintageDao userVintageDao;
    private final LabelScanDao labelScanDao;
    private final ReviewDao reviewDao;
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final UserContextDao userContextDao;
    private final UserDao userDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRelationshipDao userRelationshipDao;
    private final WineImageDao wineImageDao;
    private final PlaceDao placeDao;
    private final PriceDao priceDao;
    private final WineDao wineDao;
    private final RegionDao regionDao;
    private final GrapeDao grapeDao;
    private final DorvoTroDao dorvoTroDao;
    private final DorvoTroFactsDao dorvoTroFactsDao;
    private final GrapeToDorvoTroDao grapeToDorvoTroDao;
    private final CountryDao countryDao;
    private final WineryDao wineryDao;
    private final LightWineryDao lightWineryDao;
    private final WineryStatisticsDao wineryStatisticsDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final MarketPriceDao marketPriceDao;
    private final MedianDao medianDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final CorrectionsDao correctionsDao;
    private final UserDorvoTroDao userDorvoTroDao;
    private final RankingDao rankingDao;
    private final DorvoTroLevelDao dorvoTroLevelDao;
    private final QuickCompareDao quickCompareDao;
    private final FoodDao foodDao;
    private final FenreRexDao fenreRexDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final TopListDao topListDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToDorvoTroDao foodToDorvoTroDao;
    private final DorvoTroRelatedDao dorvoTroRelatedDao;
    private final DorvoTroLevelUpDao dorvoTroLevelUpDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final OtherFollowersDao otherFollowersDao;
    private final UserCellarDao userCellarDao;
    private final UserNotificationDao userNotificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final NotificationDao notificationDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final VolumeDao volumeDao;
    private final StoryDao storyDao;
    private final WineryReviewDao wineryReviewDao;
    private final WinerySponsorshipDao winerySponsorshipDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final SmartOrderDao smartOrderDao;
    private final MarketSettingsDao marketSettingsDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final LatestReviewDao latestReviewDao;
    private final FollowingReviewDao followingReviewDao;
    private final CommunityReviewDao communityReviewDao;
    private final WineTypeDao wineTypeDao;
    private final ItemCountDao itemCountDao;
    private final MatchPercentageDao matchPercentageDao;
    private final UserAdventureDao userAdventureDao;
    private final AdventureDao adventureDao;
    private final MerchantDao merchantDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final ViewToActivityDao viewToActivityDao;
    private final WineRankingDao wineRankingDao;
    private final WineExplorerSearchDao wineExplorerSearchDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final WineCriticDao wineCriticDao;
    private final CompetitionDao competitionDao;

    /**
     * daoConfigMap is keyed by DAO class, while registerDao below keys by entity class. It must
     * hold an entry for each DAO class read below; a missing entry makes get return null and the
     * following clone call throws NullPointerException, so no session is built. type selects the
     * identity scope: with IdentityScopeType.None no scope is created, and clear has nothing to
     * empty for that config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to AbstractDaoSession before anything else; the registerDao calls at the end
        // rely on the base class being set up.
        super(db);

        // The config is cloned before initIdentityScope, so the scope belongs to this session's
        // copy. The map's entry is left as it was, and another session built from the same map
        // gets its own cache rather than sharing this one.
        vintageDaoConfig = daoConfigMap.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(type);

        userVintageDaoConfig = daoConfigMap.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(type);

        labelScanDaoConfig = daoConfigMap.get(LabelScanDao.class).clone();
        labelScanDaoConfig.initIdentityScope(type);

        reviewDaoConfig = daoConfigMap.get(ReviewDao.class).clone();
        reviewDaoConfig.initIdentityScope(type);

        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        activityDaoConfig.initIdentityScope(type);

        activityStatisticsDaoConfig = daoConfigMap.get(ActivityStatisticsDao.class).clone();
        activityStatisticsDaoConfig.initIdentityScope(type);

        userContextDaoConfig = daoConfigMap.get(UserContextDao.class).clone();
        userContextDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userStatisticsDaoConfig = daoConfigMap.get(UserStatisticsDao.class).clone();
        userStatisticsDaoConfig.initIdentityScope(type);

        userPriceRangeDaoConfig = daoConfigMap.get(UserPriceRangeDao.class).clone();
        userPriceRangeDaoConfig.initIdentityScope(type);

        userRelationshipDaoConfig = daoConfigMap.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(type);

        wineImageDaoConfig = daoConfigMap.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        wineDaoConfig = daoConfigMap.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        // This is the scope RegionDao consults when Country.getLargestRegion calls load. Under a
        // Session scope, repeated loads of the same region id in this session can therefore return
        // the same Region object.
        regionDaoConfig.initIdentityScope(type);

        grapeDaoConfig = daoConfigMap.get(GrapeDao.class).clone();
        grapeDaoConfig.initIdentityScope(type);

        dorvoTroDaoConfig = daoConfigMap.get(DorvoTroDao.class).clone();
        dorvoTroDaoConfig.initIdentityScope(type);

        dorvoTroFactsDaoConfig = daoConfigMap.get(DorvoTroFactsDao.class).clone();
        dorvoTroFactsDaoConfig.initIdentityScope(type);

        grapeToDorvoTroDaoConfig = daoConfigMap.get(GrapeToDorvoTroDao.class).clone();
        grapeToDorvoTroDaoConfig.initIdentityScope(type);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        // Country's key is the text code, so under a Session scope this cache is keyed by code
        // strings rather than numbers.
        countryDaoConfig.initIdentityScope(type);

        wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);

        lightWineryDaoConfig = daoConfigMap.get(LightWineryDao.class).clone();
        lightWineryDaoConfig.initIdentityScope(type);

        wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(type);

        wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);

        vintageStatisticsDaoConfig = daoConfigMap.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(type);

        priceAvailabilityDaoConfig = daoConfigMap.get(PriceAvailabilityDao.class).clone();
        priceAvailabilityDaoConfig.initIdentityScope(type);

        marketPriceDaoConfig = daoConfigMap.get(MarketPriceDao.class).clone();
        marketPriceDaoConfig.initIdentityScope(type);

        medianDaoConfig = daoConfigMap.get(MedianDao.class).clone();
        medianDaoConfig.initIdentityScope(type);

        drinkingWindowDaoConfig = daoConfigMap.get(DrinkingWindowDao.class).clone();
        drinkingWindowDaoConfig.initIdentityScope(type);

        correctionsDaoConfig = daoConfigMap.get(CorrectionsDao.class).clone();
        correctionsDaoConfig.initIdentityScope(type);

        userDorvoTroDaoConfig = daoConfigMap.get(UserDorvoTroDao.class).clone();
        userDorvoTroDaoConfig.initIdentityScope(type);

        rankingDaoConfig = daoConfigMap.get(RankingDao.class).clone();
        rankingDaoConfig.initIdentityScope(type);

        dorvoTroLevelDaoConfig = daoConfigMap.get(DorvoTroLevelDao.class).clone();
        dorvoTroLevelDaoConfig.initIdentityScope(type);

        quickCompareDaoConfig = daoConfigMap.get(QuickCompareDao.class).clone();
        quickCompareDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        fenreRexDaoConfig = daoConfigMap.get(FenreRexDao.class).clone();
        fenreRexDaoConfig.initIdentityScope(type);

        vintageRankingDaoConfig = daoConfigMap.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(type);

        vintageTopListRankingDaoConfig = daoConfigMap.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(type);

        topListDaoConfig = daoConfigMap.get(TopListDao.class).clone();
        topListDaoConfig.initIdentityScope(type);

        grapeToVintageDaoConfig = daoConfigMap.get(GrapeToVintageDao.class).clone();
        grapeToVintageDaoConfig.initIdentityScope(type);

        grapeToWineDaoConfig = daoConfigMap.get(GrapeToWineDao.class).clone();
        grapeToWineDaoConfig.initIdentityScope(type);

        grapeToCorrectionsDaoConfig = daoConfigMap.get(GrapeToCorrectionsDao.class).clone();
        grapeToCorrectionsDaoConfig.initIdentityScope(type);

        grapeToRegionDaoConfig = daoConfigMap.get(GrapeToRegionDao.class).clone();
        grapeToRegionDaoConfig.initIdentityScope(type);

        foodToWineDaoConfig = daoConfigMap.get(FoodToWineDao.class).clone();
        foodToWineDaoConfig.initIdentityScope(type);

        foodToDorvoTroDaoConfig = daoConfigMap.get(FoodToDorvoTroDao.class).clone();
        foodToDorvoTroDaoConfig.initIdentityScope(type);

        dorvoTroRelatedDaoConfig = daoConfigMap.get(DorvoTroRelatedDao.class).clone();
        dorvoTroRelatedDaoConfig.initIdentityScope(type);

        dorvoTroLevelUpDaoConfig = daoConfigMap.get(DorvoTroLevelUpDao.class).clone();
        dorvoTroLevelUpDaoConfig.initIdentityScope(type);

        usersFbFriendsDaoConfig = daoConfigMap.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(type);

        otherFollowersDaoConfig = daoConfigMap.get(OtherFollowersDao.class).clone();
        otherFollowersDaoConfig.initIdentityScope(type);

        userCellarDaoConfig = daoConfigMap.get(UserCellarDao.class).clone();
        userCellarDaoConfig.initIdentityScope(type);

        userNotificationDaoConfig = daoConfigMap.get(UserNotificationDao.class).clone();
        userNotificationDaoConfig.initIdentityScope(type);

        notificationParametersDaoConfig = daoConfigMap.get(NotificationParametersDao.class).clone();
        notificationParametersDaoConfig.initIdentityScope(type);

        notificationStatusDaoConfig = daoConfigMap.get(NotificationStatusDao.class).clone();
        notificationStatusDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        userRatedRegionDaoConfig = daoConfigMap.get(UserRatedRegionDao.class).clone();
        userRatedRegionDaoConfig.initIdentityScope(type);

        userRatedGrapeDaoConfig = daoConfigMap.get(UserRatedGrapeDao.class).clone();
        userRatedGrapeDaoConfig.initIdentityScope(type);

        volumeDaoConfig = daoConfigMap.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(type);

        storyDaoConfig = daoConfigMap.get(StoryDao.class).clone();
        storyDaoConfig.initIdentityScope(type);

        wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);

        winerySponsorshipDaoConfig = daoConfigMap.get(WinerySponsorshipDao.class).clone();
        winerySponsorshipDaoConfig.initIdentityScope(type);

        wineSearchHistoryDaoConfig = daoConfigMap.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(type);

        wineBandInteractionDaoConfig = daoConfigMap.get(WineBandInteractionDao.class).clone();
        wineBandInteractionDaoConfig.initIdentityScope(type);

        smartOrderDaoConfig = daoConfigMap.get(SmartOrderDao.class).clone();
        smartOrderDaoConfig.initIdentityScope(type);

        marketSettingsDaoConfig = daoConfigMap.get(MarketSettingsDao.class).clone();
        marketSettingsDaoConfig.initIdentityScope(type);

        dbCurrencyDaoConfig = daoConfigMap.get(DbCurrencyDao.class).clone();
        dbCurrencyDaoConfig.initIdentityScope(type);

        latestReviewDaoConfig = daoConfigMap.get(LatestReviewDao.class).clone();
        latestReviewDaoConfig.initIdentityScope(type);

        followingReviewDaoConfig = daoConfigMap.get(FollowingReviewDao.class).clone();
        followingReviewDaoConfig.initIdentityScope(type);

        communityReviewDaoConfig = daoConfigMap.get(CommunityReviewDao.class).clone();
        communityReviewDaoConfig.initIdentityScope(type);

        wineTypeDaoConfig = daoConfigMap.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(type);

        itemCountDaoConfig = daoConfigMap.get(ItemCountDao.class).clone();
        itemCountDaoConfig.initIdentityScope(type);

        matchPercentageDaoConfig = daoConfigMap.get(MatchPercentageDao.class).clone();
        matchPercentageDaoConfig.initIdentityScope(type);

        userAdventureDaoConfig = daoConfigMap.get(UserAdventureDao.class).clone();
        userAdventureDaoConfig.initIdentityScope(type);

        adventureDaoConfig = daoConfigMap.get(AdventureDao.class).clone();
        adventureDaoConfig.initIdentityScope(type);

        merchantDaoConfig = daoConfigMap.get(MerchantDao.class).clone();
        merchantDaoConfig.initIdentityScope(type);

        helpfulReviewDaoConfig = daoConfigMap.get(HelpfulReviewDao.class).clone();
        helpfulReviewDaoConfig.initIdentityScope(type);

        userWinePreferenceDaoConfig = daoConfigMap.get(UserWinePreferenceDao.class).clone();
        userWinePreferenceDaoConfig.initIdentityScope(type);

        viewToActivityDaoConfig = daoConfigMap.get(ViewToActivityDao.class).clone();
        viewToActivityDaoConfig.initIdentityScope(type);

        wineRankingDaoConfig = daoConfigMap.get(WineRankingDao.class).clone();
        wineRankingDaoConfig.initIdentityScope(type);

        wineExplorerSearchDaoConfig = daoConfigMap.get(WineExplorerSearchDao.class).clone();
        wineExplorerSearchDaoConfig.initIdentityScope(type);

        cellarHistoryDaoConfig = daoConfigMap.get(CellarHistoryDao.class).clone();
        cellarHistoryDaoConfig.initIdentityScope(type);

        wineCriticDaoConfig = daoConfigMap.get(WineCriticDao.class).clone();
        wineCriticDaoConfig.initIdentityScope(type);

        // Last config of the first pass; DAO construction starts only after every config has its
        // scope.
        competitionDaoConfig = daoConfigMap.get(CompetitionDao.class).clone();
        competitionDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are initialised because the AbstractDao
        // constructor reads the identity scope from its config. A DAO built before
        // initIdentityScope would keep no scope. Each DAO receives this session while the
        // constructor is still running and later fields are unassigned; CountryDao, for one, only
        // stores the reference.
        vintageDao = new VintageDao(vintageDaoConfig, this);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        activityDao = new ActivityDao(activityDaoConfig, this);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        wineDao = new WineDao(wineDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        dorvoTroDao = new DorvoTroDao(dorvoTroDaoConfig, this);
        dorvoTroFactsDao = new DorvoTroFactsDao(dorvoTroFactsDaoConfig, this);
        grapeToDorvoTroDao = new GrapeToDorvoTroDao(grapeToDorvoTroDaoConfig, this);
        // Through the two-argument constructor, CountryDao keeps this session and passes it to
        // every Country in attachEntity. That is how Country.getLargestRegion reaches getRegionDao
        // and how its delete, refresh and update reach getCountryDao.
        countryDao = new CountryDao(countryDaoConfig, this);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        userDorvoTroDao = new UserDorvoTroDao(userDorvoTroDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        dorvoTroLevelDao = new DorvoTroLevelDao(dorvoTroLevelDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        fenreRexDao = new FenreRexDao(fenreRexDaoConfig, this);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        foodToDorvoTroDao = new FoodToDorvoTroDao(foodToDorvoTroDaoConfig, this);
        dorvoTroRelatedDao = new DorvoTroRelatedDao(dorvoTroRelatedDaoConfig, this);
        dorvoTroLevelUpDao = new DorvoTroLevelUpDao(dorvoTroLevelUpDaoConfig, this);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig, this);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        winerySponsorshipDao = new WinerySponsorshipDao(winerySponsorshipDaoConfig, this);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig, this);
        smartOrderDao = new SmartOrderDao(smartOrderDaoConfig, this);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        wineExplorerSearchDao = new WineExplorerSearchDao(wineExplorerSearchDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);

        // Registers each DAO under its entity class, so the generic entity methods of
        // AbstractDaoSession, such as insert, load or delete given an entity or a class, can find
        // the DAO. Those methods reject an entity class that is not registered here.
        registerDao(Vintage.class, vintageDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(Review.class, reviewDao);
        registerDao(Activity.class, activityDao);
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(User.class, userDao);
        registerDao(UserStatistics.class, userStatisticsDao);
        registerDao(UserPriceRange.class, userPriceRangeDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(Place.class, placeDao);
        registerDao(Price.class, priceDao);
        registerDao(Wine.class, wineDao);
        registerDao(Region.class, regionDao);
        registerDao(Grape.class, grapeDao);
        registerDao(DorvoTro.class, dorvoTroDao);
        registerDao(DorvoTroFacts.class, dorvoTroFactsDao);
        registerDao(GrapeToDorvoTro.class, grapeToDorvoTroDao);
        // Country objects passed to the session's generic methods go to countryDao, the same
        // instance getCountryDao returns, so both paths share one identity scope.
        registerDao(Country.class, countryDao);
        registerDao(Winery.class, wineryDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(WineryStatistics.class, wineryStatisticsDao);
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(Median.class, medianDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(Corrections.class, correctionsDao);
        registerDao(UserDorvoTro.class, userDorvoTroDao);
        registerDao(Ranking.class, rankingDao);
        registerDao(DorvoTroLevel.class, dorvoTroLevelDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Food.class, foodDao);
        registerDao(FenreRex.class, fenreRexDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(TopList.class, topListDao);
        registerDao(GrapeToVintage.class, grapeToVintageDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(FoodToDorvoTro.class, foodToDorvoTroDao);
        registerDao(DorvoTroRelated.class, dorvoTroRelatedDao);
        registerDao(DorvoTroLevelUp.class, dorvoTroLevelUpDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(UserCellar.class, userCellarDao);
        registerDao(UserNotification.class, userNotificationDao);
        registerDao(NotificationParameters.class, notificationParametersDao);
        registerDao(NotificationStatus.class, notificationStatusDao);
        registerDao(Notification.class, notificationDao);
        registerDao(UserRatedRegion.class, userRatedRegionDao);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);
        registerDao(Volume.class, volumeDao);
        registerDao(Story.class, storyDao);
        registerDao(WineryReview.class, wineryReviewDao);
        registerDao(WinerySponsorship.class, winerySponsorshipDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);
        registerDao(SmartOrder.class, smartOrderDao);
        registerDao(MarketSettings.class, marketSettingsDao);
        registerDao(DbCurrency.class, dbCurrencyDao);
        registerDao(LatestReview.class, latestReviewDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(WineType.class, wineTypeDao);
        registerDao(ItemCount.class, itemCountDao);
        registerDao(MatchPercentage.class, matchPercentageDao);
        registerDao(UserAdventure.class, userAdventureDao);
        registerDao(Adventure.class, adventureDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(UserWinePreference.class, userWinePreferenceDao);
        registerDao(ViewToActivity.class, viewToActivityDao);
        registerDao(WineRanking.class, wineRankingDao);
        registerDao(WineExplorerSearch.class, wineExplorerSearchDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(WineCritic.class, wineCriticDao);
        // After this registration every DAO field has been assigned a new object, so each getter
        // below returns a non-null DAO.
        registerDao(Competition.class, competitionDao);
    }

    /**
     * Empties the identity-scope cache of each config, so later loads build fresh objects from the
     * database instead of returning cached ones. Entities a caller already holds are not changed
     * and keep their session. The tables themselves are untouched, and configs set up with
     * IdentityScopeType.None have nothing to clear.
     */
    public void clear() {
        vintageDaoConfig.clearIdentityScope();
        userVintageDaoConfig.clearIdentityScope();
        labelScanDaoConfig.clearIdentityScope();
        reviewDaoConfig.clearIdentityScope();
        activityDaoConfig.clearIdentityScope();
        activityStatisticsDaoConfig.clearIdentityScope();
        userContextDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userStatisticsDaoConfig.clearIdentityScope();
        userPriceRangeDaoConfig.clearIdentityScope();
        userRelationshipDaoConfig.clearIdentityScope();
        wineImageDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        wineDaoConfig.clearIdentityScope();
        // Also drops the Regions cached for Country.getLargestRegion. A Country that has already
        // resolved its largest region keeps its own reference in largestRegion and does not reload
        // until largest_region_id changes.
        regionDaoConfig.clearIdentityScope();
        grapeDaoConfig.clearIdentityScope();
        dorvoTroDaoConfig.clearIdentityScope();
        dorvoTroFactsDaoConfig.clearIdentityScope();
        grapeToDorvoTroDaoConfig.clearIdentityScope();
        // After this, Country objects loaded by code are read anew from the COUNTRY table rather
        // than taken from the cache.
        countryDaoConfig.clearIdentityScope();
        wineryDaoConfig.clearIdentityScope();
        lightWineryDaoConfig.clearIdentityScope();
        wineryStatisticsDaoConfig.clearIdentityScope();
        wineStatisticsDaoConfig.clearIdentityScope();
        vintageStatisticsDaoConfig.clearIdentityScope();
        priceAvailabilityDaoConfig.clearIdentityScope();
        marketPriceDaoConfig.clearIdentityScope();
        medianDaoConfig.clearIdentityScope();
        drinkingWindowDaoConfig.clearIdentityScope();
        correctionsDaoConfig.clearIdentityScope();
        userDorvoTroDaoConfig.clearIdentityScope();
        rankingDaoConfig.clearIdentityScope();
        dorvoTroLevelDaoConfig.clearIdentityScope();
        quickCompareDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        fenreRexDaoConfig.clearIdentityScope();
        vintageRankingDaoConfig.clearIdentityScope();
        vintageTopListRankingDaoConfig.clearIdentityScope();
        topListDaoConfig.clearIdentityScope();
        grapeToVintageDaoConfig.clearIdentityScope();
        grapeToWineDaoConfig.clearIdentityScope();
        grapeToCorrectionsDaoConfig.clearIdentityScope();
        grapeToRegionDaoConfig.clearIdentityScope();
        foodToWineDaoConfig.clearIdentityScope();
        foodToDorvoTroDaoConfig.clearIdentityScope();
        dorvoTroRelatedDaoConfig.clearIdentityScope();
        dorvoTroLevelUpDaoConfig.clearIdentityScope();
        usersFbFriendsDaoConfig.clearIdentityScope();
        otherFollowersDaoConfig.clearIdentityScope();
        userCellarDaoConfig.clearIdentityScope();
        userNotificationDaoConfig.clearIdentityScope();
        notificationParametersDaoConfig.clearIdentityScope();
        notificationStatusDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        userRatedRegionDaoConfig.clearIdentityScope();
        userRatedGrapeDaoConfig.clearIdentityScope();
        volumeDaoConfig.clearIdentityScope();
        storyDaoConfig.clearIdentityScope();
        wineryReviewDaoConfig.clearIdentityScope();
        winerySponsorshipDaoConfig.clearIdentityScope();
        wineSearchHistoryDaoConfig.clearIdentityScope();
        wineBandInteractionDaoConfig.clearIdentityScope();
        smartOrderDaoConfig.clearIdentityScope();
        marketSettingsDaoConfig.clearIdentityScope();
        dbCurrencyDaoConfig.clearIdentityScope();
        latestReviewDaoConfig.clearIdentityScope();
        followingReviewDaoConfig.clearIdentityScope();
        communityReviewDaoConfig.clearIdentityScope();
        wineTypeDaoConfig.clearIdentityScope();
        itemCountDaoConfig.clearIdentityScope();
        matchPercentageDaoConfig.clearIdentityScope();
        userAdventureDaoConfig.clearIdentityScope();
        adventureDaoConfig.clearIdentityScope();
        merchantDaoConfig.clearIdentityScope();
        helpfulReviewDaoConfig.clearIdentityScope();
        userWinePreferenceDaoConfig.clearIdentityScope();
        viewToActivityDaoConfig.clearIdentityScope();
        wineRankingDaoConfig.clearIdentityScope();
        wineExplorerSearchDaoConfig.clearIdentityScope();
        cellarHistoryDaoConfig.clearIdentityScope();
        wineCriticDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO assigned in the constructor and never creates or replaces one,
     * so the result is the same instance for the whole life of the session.
     */
    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public WineDao getWineDao() {
        return wineDao;
    }

    /**
     * Country.getLargestRegion fetches this DAO on each reload and loads the Region by
     * largest_region_id through it.
     */
    public RegionDao getRegionDao() {
        return regionDao;
    }

    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public DorvoTroDao getDorvoTroDao() {
        return dorvoTroDao;
    }

    public DorvoTroFactsDao getDorvoTroFactsDao() {
        return dorvoTroFactsDao;
    }

    public GrapeToDorvoTroDao getGrapeToDorvoTroDao() {
        return grapeToDorvoTroDao;
    }

    /**
     * Country.__setDaoSession stores this DAO as the target of the entity's delete, refresh and
     * update.
     */
    public CountryDao getCountryDao() {
        return countryDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }

    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    public UserDorvoTroDao getUserDorvoTroDao() {
        return userDorvoTroDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    public DorvoTroLevelDao getDorvoTroLevelDao() {
        return dorvoTroLevelDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FenreRexDao getFenreRexDao() {
        return fenreRexDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public FoodToDorvoTroDao getFoodToDorvoTroDao() {
        return foodToDorvoTroDao;
    }

    public DorvoTroRelatedDao getDorvoTroRelatedDao() {
        return dorvoTroRelatedDao;
    }

    public DorvoTroLevelUpDao getDorvoTroLevelUpDao() {
        return dorvoTroLevelUpDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    public WinerySponsorshipDao getWinerySponsorshipDao() {
        return winerySponsorshipDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    public SmartOrderDao getSmartOrderDao() {
        return smartOrderDao;
    }

    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    public WineExplorerSearchDao getWineExplorerSearchDao() {
        return wineExplorerSearchDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    /**
     * Like every getter here, this returns the single instance built and registered in the
     * constructor.
     */
    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

}
