/*
 * Holds one WINE row and lazily resolves the rows it points to through the DaoSession given to
 * __setDaoSession. Each of seven to-one getters reads a key from this entity's own fields:
 * region_id, winery_id, style_id or image_id, or the wine's own id for LightWinery, WineStatistics
 * and WineRanking. The getter loads the target on first use and reloads only after that key
 * changes. Two to-many getters fetch Vintage and Grape lists by this wine's id once and keep them
 * until reset. The relation setters write the key back; three of them write into id, so they
 * change this wine's own key. delete, refresh and update forward to the attached WineDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineSweetness;
import com.soltator.databasemanager.othermodels.WineType;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE".
 */
public class Wine {

    /**
     * Primary key; it also serves as the lookup key for the LightWinery, WineStatistics and
     * WineRanking relations and for both to-many lists.
     */
    private Long id;
    private String name;
    private Long style_id;
    private WineType type_id;
    private Long region_id;
    private Long winery_id;
    /**
     * Boxed, so null is kept apart from false.
     */
    private Boolean non_vintage;
    private VintageType vintage_type;
    private WineSweetness sweetness_id;
    /**
     * Key of the WineImage relation; setWineImage fills it from the image's getLocation value.
     */
    private String image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    /**
     * Cached target of getLocal_region. The paired resolvedKey records which region_id it was
     * loaded for and is transient, so it is not serialized.
     */
    private Region local_region;
    private transient Long local_region__resolvedKey;

    private Winery local_winery;
    private transient Long local_winery__resolvedKey;

    /**
     * Resolved by this wine's own id, not by winery_id.
     */
    private LightWinery lightWinery;
    private transient Long lightWinery__resolvedKey;

    private WineStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;

    private WineRanking wineRanking;
    private transient Long wineRanking__resolvedKey;

    private DorvoTro dorvoTro;
    private transient Long dorvoTro__resolvedKey;

    private WineImage wineImage;
    /**
     * String-typed because the image key is the String image_id.
     */
    private transient String wineImage__resolvedKey;

    /**
     * Null means not loaded yet. getVintageList fills it, and resetVintageList empties it again.
     */
    private List<Vintage> vintageList;

    private List<Grape> grapeList;

    public Wine() {
    }

    public Wine(Long id) {
        this.id = id;
    }

    /**
     * Sets only column fields; relation caches stay empty and no session is attached, so relation
     * getters throw until __setDaoSession gets a non-null session.
     */
    public Wine(Long id, String name, Long style_id, WineType type_id, Long region_id, Long winery_id, Boolean non_vintage, VintageType vintage_type, WineSweetness sweetness_id, String image_id) {
        this.id = id;
        this.name = name;
        this.style_id = style_id;
        this.type_id = type_id;
        this.region_id = region_id;
        this.winery_id = winery_id;
        this.non_vintage = non_vintage;
        this.vintage_type = vintage_type;
        this.sweetness_id = sweetness_id;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity; afterwards relation getters that need a lookup and
        // delete, refresh and update throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public WineType getType_id() {
        return type_id;
    }

    public void setType_id(WineType type_id) {
        this.type_id = type_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    public VintageType getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(VintageType vintage_type) {
        this.vintage_type = vintage_type;
    }

    public WineSweetness getSweetness_id() {
        return sweetness_id;
    }

    public void setSweetness_id(WineSweetness sweetness_id) {
        this.sweetness_id = sweetness_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // The key is read once into a local, so the staleness check, the load and the recorded key
        // all use the same value.
        Long __key = this.region_id;
        // A lookup runs when nothing has been resolved or region_id has changed. For example,
        // after region 5 is cached and setRegion_id(7) is called, the next call loads region 7. A
        // null key never counts as resolved, so each call with region_id null looks up again.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Resolving needs the session; an entity built by hand and never attached fails
                // here.
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock, so two threads may both load; the lock only makes
            // the object and its key change together.
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        // Sets the object, rewrites region_id from it and marks that key as resolved, so the next
        // getter call returns this object without a lookup; null clears region_id.
        synchronized (this) {
            this.local_region = local_region;
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        // Same check as the region relation, keyed on winery_id.
        if (local_winery__resolvedKey == null || !local_winery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
                local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            // Keeps winery_id in step with the object, so the next update call writes the new key.
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LightWinery getLightWinery() {
        // Uses this wine's own id as the key, so the LightWinery shares the wine's key value.
        Long __key = this.id;
        if (lightWinery__resolvedKey == null || !lightWinery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
                lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLightWinery(LightWinery lightWinery) {
        synchronized (this) {
            this.lightWinery = lightWinery;
            // Writes the LightWinery's id into this wine's id, changing the wine's own primary
            // key; null clears it.
            id = lightWinery == null ? null : lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStatistics getLocal_statistics() {
        // Keyed by this wine's id, like the LightWinery relation.
        Long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStatisticsDao targetDao = daoSession.getWineStatisticsDao();
            WineStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(WineStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            // As with setLightWinery, this replaces the wine's own id with the statistics row's
            // id.
            id = local_statistics == null ? null : local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineRanking getWineRanking() {
        // Keyed by this wine's id.
        Long __key = this.id;
        if (wineRanking__resolvedKey == null || !wineRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineRankingDao targetDao = daoSession.getWineRankingDao();
            WineRanking wineRankingNew = targetDao.load(__key);
            synchronized (this) {
                wineRanking = wineRankingNew;
                wineRanking__resolvedKey = __key;
            }
        }
        return wineRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineRanking(WineRanking wineRanking) {
        synchronized (this) {
            this.wineRanking = wineRanking;
            // Also writes into id, so the last of these three id-based setters called decides the
            // wine's key.
            id = wineRanking == null ? null : wineRanking.getId();
            wineRanking__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DorvoTro getDorvoTro() {
        // DorvoTro is looked up by style_id.
        Long __key = this.style_id;
        if (dorvoTro__resolvedKey == null || !dorvoTro__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DorvoTroDao targetDao = daoSession.getDorvoTroDao();
            DorvoTro dorvoTroNew = targetDao.load(__key);
            synchronized (this) {
                dorvoTro = dorvoTroNew;
                dorvoTro__resolvedKey = __key;
            }
        }
        return dorvoTro;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDorvoTro(DorvoTro dorvoTro) {
        synchronized (this) {
            this.dorvoTro = dorvoTro;
            // Keeps style_id equal to the DorvoTro's id, or null when cleared.
            style_id = dorvoTro == null ? null : dorvoTro.getId();
            dorvoTro__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // The key is a String, so the resolved check compares with equals on text.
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
            // image_id takes the image's location value, and getWineImage later loads by that same
            // value.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Vintage> getVintageList() {
        // Null means unloaded. An empty result is still a list, so it is cached and not queried
        // again until reset.
        if (vintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // Queries Vintage rows linked to this wine's id; the query itself runs outside the
            // lock.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                // Checked again under the lock so that only the first completed result is kept;
                // callers that lose the race get that same list back.
                if (vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        // The next getVintageList queries again; needed after Vintage rows change, because edits
        // to the cached list are not written to the database.
        vintageList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Fetches Grape rows for this wine's id, cached as the Vintage list is.
            List<Grape> grapeListNew = targetDao._queryWine_GrapeList(id);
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
        // Forces the next getGrapeList to query fresh data.
        grapeList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession with a non-null session.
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
        // Reloads every column from the database into this entity, replacing unsaved field
        // changes.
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
        // Writes all column fields to the row with this entity's id.
        myDao.update(this);
    }

}
