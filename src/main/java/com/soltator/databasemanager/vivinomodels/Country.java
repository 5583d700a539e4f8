/*
 * Holds one row of the COUNTRY table as a mutable object whose key is the text code; the numeric
 * id is kept as an ordinary column. CountryDao fills it from cursors. When CountryDao attaches the
 * entity, it hands the DaoSession over through __setDaoSession. From then on, getLargestRegion can
 * load the Region whose id is stored in largest_region_id, and delete, refresh and update forward
 * to CountryDao. An entity that was never attached, or was attached with a null session, throws
 * DaoException from those methods.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COUNTRY".
 */
public class Country {

    /**
     * Primary key of the row. CountryDao binds and reads it at column 0 and uses it as the entity
     * key, so changing it on a stored entity makes update, refresh and delete address the row with
     * the new code.
     */
    private String code;
    private Long id;
    private String name;
    private Integer wines_count;
    private Integer regions_count;
    /**
     * Foreign key into the Region table. getLargestRegion compares it with
     * largestRegion__resolvedKey to decide whether the cached Region is stale.
     */
    private Long largest_region_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryDao myDao;

    private Region largestRegion;
    /**
     * Key that largestRegion was loaded for. While it is null nothing counts as resolved, so the
     * first getLargestRegion call always queries.
     */
    private transient Long largestRegion__resolvedKey;

    public Country() {
    }

    /**
     * Only the key is set; every other column stays null until a setter fills it.
     */
    public Country(String code) {
        this.code = code;
    }

    /**
     * Argument order matches the cursor columns offset+0 to offset+5 that CountryDao.readEntity
     * passes in.
     */
    public Country(String code, Long id, String name, Integer wines_count, Integer regions_count, Long largest_region_id) {
        this.code = code;
        this.id = id;
        this.name = name;
        this.wines_count = wines_count;
        this.regions_count = regions_count;
        this.largest_region_id = largest_region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null too, and that is what makes delete, refresh and update
        // throw.
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Integer getRegions_count() {
        return regions_count;
    }

    public void setRegions_count(Integer regions_count) {
        this.regions_count = regions_count;
    }

    public Long getLargest_region_id() {
        return largest_region_id;
    }

    public void setLargest_region_id(Long largest_region_id) {
        this.largest_region_id = largest_region_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLargestRegion() {
        Long __key = this.largest_region_id;
        // Reloads when nothing has been resolved yet or the foreign key has changed since. For
        // example, after resolving 7, a call to setLargest_region_id(9) makes the next call load
        // 9. While largest_region_id is null the resolved key also stays null, so every call takes
        // the load path with a null key.
        if (largestRegion__resolvedKey == null || !largestRegion__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock; only storing the result together with its key is
            // synchronized, so those two fields are written as a pair.
            Region largestRegionNew = targetDao.load(__key);
            synchronized (this) {
                largestRegion = largestRegionNew;
                largestRegion__resolvedKey = __key;
            }
        }
        return largestRegion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLargestRegion(Region largestRegion) {
        synchronized (this) {
            this.largestRegion = largestRegion;
            // Keeps the foreign key in step with the object and marks it as resolved, so the next
            // getLargestRegion returns this Region without querying. A null Region, or one whose
            // id is null, leaves the key null.
            largest_region_id = largestRegion == null ? null : largestRegion.getId();
            largestRegion__resolvedKey = largest_region_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, which CountryDao.attachEntity calls with its
        // session.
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
