package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_RANKING".
 */
public class WineRanking {

    private Long id;
    private Long global_rank_id;
    private Long country_rank_id;
    private Long region_rank_id;
    private Long winery_rank_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineRankingDao myDao;

    private Ranking global;
    private transient Long global__resolvedKey;

    private Ranking country;
    private transient Long country__resolvedKey;

    private Ranking region;
    private transient Long region__resolvedKey;

    private Ranking winery;
    private transient Long winery__resolvedKey;

    public WineRanking() {
    }

    public WineRanking(Long id) {
        this.id = id;
    }

    public WineRanking(Long id, Long global_rank_id, Long country_rank_id, Long region_rank_id, Long winery_rank_id) {
        this.id = id;
        this.global_rank_id = global_rank_id;
        this.country_rank_id = country_rank_id;
        this.region_rank_id = region_rank_id;
        this.winery_rank_id = winery_rank_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGlobal_rank_id() {
        return global_rank_id;
    }

    public void setGlobal_rank_id(Long global_rank_id) {
        this.global_rank_id = global_rank_id;
    }

    public Long getCountry_rank_id() {
        return country_rank_id;
    }

    public void setCountry_rank_id(Long country_rank_id) {
        this.country_rank_id = country_rank_id;
    }

    public Long getRegion_rank_id() {
        return region_rank_id;
    }

    public void setRegion_rank_id(Long region_rank_id) {
        this.region_rank_id = region_rank_id;
    }

    public Long getWinery_rank_id() {
        return winery_rank_id;
    }

    public void setWinery_rank_id(Long winery_rank_id) {
        this.winery_rank_id = winery_rank_id;
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getGlobal() {
        Long __key = this.global_rank_id;
        if (global__resolvedKey == null || !global__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking globalNew = targetDao.load(__key);
            synchronized (this) {
                global = globalNew;
                global__resolvedKey = __key;
            }
        }
        return global;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGlobal(Ranking global) {
        synchronized (this) {
            this.global = global;
            global_rank_id = global == null ? null : global.getId();
            global__resolvedKey = global_rank_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getCountry() {
        Long __key = this.country_rank_id;
        if (country__resolvedKey == null || !country__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking countryNew = targetDao.load(__key);
            synchronized (this) {
                country = countryNew;
                country__resolvedKey = __key;
            }
        }
        return country;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCountry(Ranking country) {
        synchronized (this) {
            this.country = country;
            country_rank_id = country == null ? null : country.getId();
            country__resolvedKey = country_rank_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getRegion() {
        Long __key = this.region_rank_id;
        if (region__resolvedKey == null || !region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking regionNew = targetDao.load(__key);
            synchronized (this) {
                region = regionNew;
                region__resolvedKey = __key;
            }
        }
        return region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRegion(Ranking region) {
        synchronized (this) {
            this.region = region;
            region_rank_id = region == null ? null : region.getId();
            region__resolvedKey = region_rank_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getWinery() {
        Long __key = this.winery_rank_id;
        if (winery__resolvedKey == null || !winery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking wineryNew = targetDao.load(__key);
            synchronized (this) {
                winery = wineryNew;
                winery__resolvedKey = __key;
            }
        }
        return winery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWinery(Ranking winery) {
        synchronized (this) {
            this.winery = winery;
            winery_rank_id = winery == null ? null : winery.getId();
            winery__resolvedKey = winery_rank_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
