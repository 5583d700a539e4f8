package com.soltator.databasemanager.vivinomodels;

import app.model.SectionType;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_BAND_INTERACTION".
 */
public class WineBandInteraction {

    private Long id;
    private SectionType viewType;
    private int weight;
    private Date lastInteracted;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineBandInteractionDao myDao;

    public WineBandInteraction() {
    }

    public WineBandInteraction(Long id) {
        this.id = id;
    }

    public WineBandInteraction(Long id, SectionType viewType, int weight, Date lastInteracted) {
        this.id = id;
        this.viewType = viewType;
        this.weight = weight;
        this.lastInteracted = lastInteracted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineBandInteractionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SectionType getViewType() {
        return viewType;
    }

    public void setViewType(SectionType viewType) {
        this.viewType = viewType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Date getLastInteracted() {
        return lastInteracted;
    }

    public void setLastInteracted(Date lastInteracted) {
        this.lastInteracted = lastInteracted;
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
