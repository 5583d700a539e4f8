/*
 * Holds one TOP_LIST row as a greenDAO entity with two lazily loaded references: a User through
 * author_id and a WineImage through image_id. Each reference getter compares the current foreign
 * key with the key it last resolved, queries the session's DAO only when they differ, and then
 * caches the result. The matching setters store an object and its key together, so no query
 * follows. The session and this entity's own DAO arrive through __setDaoSession, and any lookup
 * that needs a query, as well as delete, refresh and update, throws DaoException until that has
 * happened.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TOP_LIST".
 */
public class TopList {

    private Long id;
    private String name;
    private String seo_name;
    private String description;
    private String short_description;
    private String state;
    private String country;
    /**
     * Foreign key read by getLocalAuthor; setLocalAuthor rewrites it from the given user's id.
     */
    private Long author_id;
    /**
     * Matched against a WineImage's location string, not a numeric id, by the image getter and
     * setter.
     */
    private String image_id;
    /**
     * Stored by TopListDao as epoch milliseconds and rebuilt into a new Date on read.
     */
    private Date updated_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TopListDao myDao;

    private User localAuthor;
    /**
     * Key the cached localAuthor was loaded for; it is transient and starts null, so the first
     * call goes to the database, or throws if the entity is detached.
     */
    private transient Long localAuthor__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    public TopList() {
    }

    public TopList(Long id) {
        this.id = id;
    }

    public TopList(Long id, String name, String seo_name, String description, String short_description, String state, String country, Long author_id, String image_id, Date updated_at) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.description = description;
        this.short_description = short_description;
        this.state = state;
        this.country = country;
        this.author_id = author_id;
        this.image_id = image_id;
        this.updated_at = updated_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTopListDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    /** To-one relationship, resolved on first access. */
    public User getLocalAuthor() {
        Long __key = this.author_id;
        // Reloads when nothing is cached or author_id has changed: a cached key of 5 with
        // author_id now 7 gives a fresh load for 7. A null author_id is never cached, so each call
        // repeats the lookup.
        if (localAuthor__resolvedKey == null || !localAuthor__resolvedKey.equals(__key)) {
            // Copying to a local keeps the null check and the later use on the same reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User localAuthorNew = targetDao.load(__key);
            // The query runs outside the lock, and only the pair of object and key is written
            // under it, so the setter, which also locks, cannot interleave between the two writes.
            synchronized (this) {
                localAuthor = localAuthorNew;
                localAuthor__resolvedKey = __key;
            }
        }
        return localAuthor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocalAuthor(User localAuthor) {
        synchronized (this) {
            this.localAuthor = localAuthor;
            // Keeps author_id and the cache in step: a user with id 9 sets both author_id and the
            // resolved key to 9, while null clears both, so the next getter queries again.
            author_id = localAuthor == null ? null : localAuthor.getId();
            localAuthor__resolvedKey = author_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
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
            // A WineImage is keyed by its location string, so that string becomes image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao stays null until the DAO attaches this entity, for example for a freshly
        // constructed TopList.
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
