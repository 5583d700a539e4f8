package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToDorvoTro {

    private Long id;
    private Integer typically;
    private long grapeId;
    private long dorvoTroId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GrapeToDorvoTroDao myDao;

    private Grape grape;
    private transient Long grape__resolvedKey;

    public GrapeToDorvoTro() {
    }

    public GrapeToDorvoTro(Long id) {
        this.id = id;
    }

    public GrapeToDorvoTro(Long id, Integer typically, long grapeId, long dorvoTroId) {
        this.id = id;
        this.typically = typically;
        this.grapeId = grapeId;
        this.dorvoTroId = dorvoTroId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGrapeToDorvoTroDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTypically() {
        return typically;
    }

    public void setTypically(Integer typically) {
        this.typically = typically;
    }

    public long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(long grapeId) {
        this.grapeId = grapeId;
    }

    public long getDorvoTroId() {
        return dorvoTroId;
    }

    public void setDorvoTroId(long dorvoTroId) {
        this.dorvoTroId = dorvoTroId;
    }

    /** To-one relationship, resolved on first access. */
    public Grape getGrape() {
        Long __key = this.grapeId;
        if (grape__resolvedKey == null || !grape__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            Grape grapeNew = targetDao.load(__key);
            synchronized (this) {
                grape = grapeNew;
                grape__resolvedKey = __key;
            }
        }
        return grape;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGrape(Grape grape) {
        synchronized (this) {
            this.grape = grape;
            grapeId = grape == null ? 0 : grape.getId();
            grape__resolvedKey = grapeId;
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
