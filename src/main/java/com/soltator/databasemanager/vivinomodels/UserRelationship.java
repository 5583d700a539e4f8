/*
 * Holds one row of USER_RELATIONSHIP: a nullable key and four nullable Boolean flags, so each flag
 * is true, false or unknown. Besides the getters and setters it supports active-entity calls. When
 * UserRelationshipDao attaches the object, it passes its DaoSession to __setDaoSession, which
 * caches the matching DAO, and delete, refresh and update then forward to that DAO. While no DAO
 * has been cached this way, those three calls throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RELATIONSHIP".
 */
public class UserRelationship {

    private Long id;
    private Boolean follow_requested;
    private Boolean is_followed_by_me;
    private Boolean is_following_me;
    private Boolean ignored_my_follow_request;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    public UserRelationship() {
    }

    public UserRelationship(Long id) {
        this.id = id;
    }

    public UserRelationship(Long id, Boolean follow_requested, Boolean is_followed_by_me, Boolean is_following_me, Boolean ignored_my_follow_request) {
        this.id = id;
        this.follow_requested = follow_requested;
        this.is_followed_by_me = is_followed_by_me;
        this.is_following_me = is_following_me;
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active methods below start
        // throwing.
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(Boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public Boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(Boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public Boolean getIs_following_me() {
        return is_following_me;
    }

    public void setIs_following_me(Boolean is_following_me) {
        this.is_following_me = is_following_me;
    }

    public Boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(Boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with a DaoException carrying a clear message when no DAO has been cached by
        // __setDaoSession, instead of a NullPointerException on the next line.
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
        // Reloads the fields from the row whose ID equals this entity's id, overwriting changes
        // made through the setters.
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
        // Writes the current field values to the row matching this entity's id, so the id must be
        // set.
        myDao.update(this);
    }

}
