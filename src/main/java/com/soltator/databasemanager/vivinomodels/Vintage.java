/*
 * Holds one VINTAGE row as plain fields and, once a DAO session is attached through
 * __setDaoSession, lazily loads related rows from other tables. Each to-one relation is cached
 * together with the key it was loaded for and is loaded again when the matching key field no
 * longer equals that key. To-many lists are queried by id on first access and kept until their
 * reset method clears them. The relation setters write both the cached object and its key field,
 * which lets VintageDao fill a whole graph from one joined query. Any getter that must load, and
 * delete, refresh and update, throws DaoException while no session is attached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VINTAGE".
 */
public class Vintage {

    /**
     * Primary key of the row; it is also the lookup key for the price availability, statistics,
     * ranking and FenreRex relations below.
     */
    private Long id;
    /**
     * Key of the related Wine; getLocal_wine compares it with local_wine__resolvedKey to decide
     * whether to load again.
     */
    private Long wine_id;
    private String year;
    private String name;
    /**
     * String key matched against the WineImage location, both in getWineImage and in the deep join
     * of VintageDao.
     */
    private String image_id;
    /**
     * Key of the related DrinkingWindow row, compared with drinkingWindow__resolvedKey on each
     * getDrinkingWindow call.
     */
    private Long drinking_window_id;
    private String winemaker;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageDao myDao;

    /**
     * Cached Wine together with the wine_id it was loaded for; a null resolved key means nothing
     * usable is cached, so the next getter call goes to the session.
     */
    private Wine local_wine;
    private transient Long local_wine__resolvedKey;

    private PriceAvailability priceAvailability;
    private transient Long priceAvailability__resolvedKey;

    private VintageStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;

    private VintageRanking vintageRanking;
    private transient Long vintageRanking__resolvedKey;

    private WineImage wineImage;
    /**
     * String rather than Long because the WineImage key is image_id, a String.
     */
    private transient String wineImage__resolvedKey;

    private FenreRex fenreRex;
    private transient Long fenreRex__resolvedKey;

    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    /**
     * Null until the first getVintageTopListRankingList call and again after the matching reset;
     * an empty result from the query is still a list and stays cached.
     */
    private List<VintageTopListRanking> vintageTopListRankingList;

    private List<UserVintage> userVintageList;

    private List<Grape> grapeList;

    /**
     * Leaves every field null, including the session, so relation getters throw until the entity
     * is attached.
     */
    public Vintage() {
    }

    public Vintage(Long id) {
        this.id = id;
    }

    /**
     * Sets only the column fields; relation caches stay empty and no session is set.
     * VintageDao.readEntity builds rows through this constructor, passing values in column order.
     */
    public Vintage(Long id, Long wine_id, String year, String name, String image_id, Long drinking_window_id, String winemaker) {
        this.id = id;
        this.wine_id = wine_id;
        this.year = year;
        this.name = name;
        this.image_id = image_id;
        this.drinking_window_id = drinking_window_id;
        this.winemaker = winemaker;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session, so passing null detaches the entity and makes delete, refresh
        // and update throw.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    /** To-one relationship, resolved on first access. */
    public Wine getLocal_wine() {
        // The key is read fresh on each call. Example: after loading with wine_id 5, setWine_id(9)
        // leaves the resolved key at 5, which differs from 9, so the next call loads Wine 9.
        Long __key = this.wine_id;
        // When wine_id is null the resolved key is set back to null after the load, so every call
        // with a null key repeats the load.
        if (local_wine__resolvedKey == null || !local_wine__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            // The load runs outside the lock; two threads may both load, and whichever enters the
            // block below last sets the cache.
            Wine local_wineNew = targetDao.load(__key);
            // Locking keeps the cached object and its key changing as a pair, the same way the
            // setters do.
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_wine(Wine local_wine) {
        synchronized (this) {
            this.local_wine = local_wine;
            // Takes the key from the given Wine so that the cache and wine_id agree; passing null
            // clears wine_id.
            wine_id = local_wine == null ? null : local_wine.getId();
            // Recording the key marks the relation as resolved, so getLocal_wine does not query
            // again while wine_id stays the same; for a null Wine the resolved key is null and the
            // next get queries again.
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PriceAvailability getPriceAvailability() {
        // Looks the row up by this vintage's own id rather than by a separate foreign key; the
        // statistics, ranking and FenreRex getters do the same.
        Long __key = this.id;
        if (priceAvailability__resolvedKey == null || !priceAvailability__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceAvailabilityDao targetDao = daoSession.getPriceAvailabilityDao();
            PriceAvailability priceAvailabilityNew = targetDao.load(__key);
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPriceAvailability(PriceAvailability priceAvailability) {
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // The key comes from the related object's getVintageId, matching the deep join on
            // VINTAGE_ID, and it is written into this vintage's own id field.
            id = priceAvailability == null ? null : priceAvailability.getVintageId();
            priceAvailability__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageStatistics getLocal_statistics() {
        Long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageStatisticsDao targetDao = daoSession.getVintageStatisticsDao();
            VintageStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(VintageStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            // The key comes from the statistics object's getId, matching the deep join of the two
            // ID columns, and it is written into id.
            id = local_statistics == null ? null : local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageRanking getVintageRanking() {
        Long __key = this.id;
        if (vintageRanking__resolvedKey == null || !vintageRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageRankingDao targetDao = daoSession.getVintageRankingDao();
            VintageRanking vintageRankingNew = targetDao.load(__key);
            synchronized (this) {
                vintageRanking = vintageRankingNew;
                vintageRanking__resolvedKey = __key;
            }
        }
        return vintageRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintageRanking(VintageRanking vintageRanking) {
        synchronized (this) {
            this.vintageRanking = vintageRanking;
            // The key comes from the ranking's getId and is written into id, as the deep join on
            // ID expects.
            id = vintageRanking == null ? null : vintageRanking.getId();
            vintageRanking__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Same resolve-and-cache scheme as getLocal_wine, keyed by the String image_id.
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The key is the image's location string, the column the deep join matches image_id
            // against.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FenreRex getFenreRex() {
        // FenreRex is looked up by the vintage's own id.
        Long __key = this.id;
        if (fenreRex__resolvedKey == null || !fenreRex__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FenreRexDao targetDao = daoSession.getFenreRexDao();
            FenreRex fenreRexNew = targetDao.load(__key);
            synchronized (this) {
                fenreRex = fenreRexNew;
                fenreRex__resolvedKey = __key;
            }
        }
        return fenreRex;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFenreRex(FenreRex fenreRex) {
        synchronized (this) {
            this.fenreRex = fenreRex;
            // The key comes from the FenreRex id and is written into id.
            id = fenreRex == null ? null : fenreRex.getId();
            fenreRex__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        // Keyed by drinking_window_id; a change to that field makes the next call load again.
        Long __key = this.drinking_window_id;
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Keeps drinking_window_id in step with the object, or clears it when the argument is
            // null.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VintageTopListRanking> getVintageTopListRankingList() {
        // Checked first without the lock so that calls after the first load skip both the query
        // and the lock.
        if (vintageTopListRankingList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageTopListRankingDao targetDao = daoSession.getVintageTopListRankingDao();
            // Queries by the id current at this moment; the list stays cached, so a later change
            // of id has no effect until the list is reset.
            List<VintageTopListRanking> vintageTopListRankingListNew = targetDao._queryVintage_VintageTopListRankingList(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list first, that list
                // is kept and this query's result is dropped.
                if (vintageTopListRankingList == null) {
                    vintageTopListRankingList = vintageTopListRankingListNew;
                }
            }
        }
        // Returns the cached list itself; adding to or removing from it writes nothing to the
        // database.
        return vintageTopListRankingList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageTopListRankingList() {
        // Clearing the field to null makes the next getter call run the query again.
        vintageTopListRankingList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<UserVintage> getUserVintageList() {
        if (userVintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            // Same scheme as the top-list rankings, queried through UserVintageDao by id.
            List<UserVintage> userVintageListNew = targetDao._queryVintage_UserVintageList(id);
            synchronized (this) {
                if (userVintageList == null) {
                    userVintageList = userVintageListNew;
                }
            }
        }
        return userVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserVintageList() {
        userVintageList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Same scheme again, queried through GrapeDao by id.
            List<Grape> grapeListNew = targetDao._queryVintage_GrapeList(id);
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an attached session, set when the DAO loads or saves the entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this entity's fields with the values currently stored for its key.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
