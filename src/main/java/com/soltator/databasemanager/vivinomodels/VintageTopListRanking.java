package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRanking {

    private Long id;
    private Long vintage_id;
    private Long top_list_id;
    private Integer rank;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageTopListRankingDao myDao;

    private TopList topList;
    private transient Long topList__resolvedKey;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id) {
        this.id = id;
    }

    public VintageTopListRanking(Long id, Long vintage_id, Long top_list_id, Integer rank) {
        this.id = id;
        this.vintage_id = vintage_id;
        this.top_list_id = top_list_id;
        this.rank = rank;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVintageTopListRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getTop_list_id() {
        return top_list_id;
    }

    public void setTop_list_id(Long top_list_id) {
        this.top_list_id = top_list_id;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /** To-one relationship, resolved on first access. */
    public TopList getTopList() {
        Long __key = this.top_list_id;
        if (topList__resolvedKey == null || !topList__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TopListDao targetDao = daoSession.getTopListDao();
            TopList topListNew = targetDao.load(__key);
            synchronized (this) {
                topList = topListNew;
                topList__resolvedKey = __key;
            }
        }
        return topList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTopList(TopList topList) {
        synchronized (this) {
            this.topList = topList;
            top_list_id = topList == null ? null : topList.getId();
            topList__resolvedKey = top_list_id;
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
