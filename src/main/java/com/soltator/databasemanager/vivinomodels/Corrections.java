package com.soltator.databasemanager.vivinomodels;

import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CORRECTIONS".
 */
public class Corrections {

    private Long userVintageId;
    private String wine_name;
    private String winery_name;
    private String region_name;
    private String country;
    private String vintage_year;
    private Integer wine_type_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CorrectionsDao myDao;

    private List<Grape> grapeList;

    public Corrections() {
    }

    public Corrections(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public Corrections(Long userVintageId, String wine_name, String winery_name, String region_name, String country, String vintage_year, Integer wine_type_id) {
        this.userVintageId = userVintageId;
        this.wine_name = wine_name;
        this.winery_name = winery_name;
        this.region_name = region_name;
        this.country = country;
        this.vintage_year = vintage_year;
        this.wine_type_id = wine_type_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCorrectionsDao() : null;
    }

    public Long getUserVintageId() {
        return userVintageId;
    }

    public void setUserVintageId(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public String getWine_name() {
        return wine_name;
    }

    public void setWine_name(String wine_name) {
        this.wine_name = wine_name;
    }

    public String getWinery_name() {
        return winery_name;
    }

    public void setWinery_name(String winery_name) {
        this.winery_name = winery_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVintage_year() {
        return vintage_year;
    }

    public void setVintage_year(String vintage_year) {
        this.vintage_year = vintage_year;
    }

    public Integer getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(Integer wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            List<Grape> grapeListNew = targetDao._queryCorrections_GrapeList(userVintageId);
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
