/*
 * Holds one USER_ADVENTURE row that links a user id to an adventure id, with an update time and a
 * Progress value. An attached instance can also load its Adventure and delete, refresh or update
 * itself. UserAdventureDao builds instances from cursor rows and, on attach, hands them its
 * DaoSession through __setDaoSession. Both session fields are transient, so a deserialized copy is
 * detached, and getAdventure and the active operations throw DaoException until it is attached
 * again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Progress;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_ADVENTURE".
 */
public class UserAdventure implements java.io.Serializable {

    public Long id;
    public Long userId;
    /**
     * Foreign key read by getAdventure. Assigning it directly makes the next getAdventure reload,
     * because the cached key no longer matches.
     */
    public Long adventureId;
    public Date updatedAt;
    public Progress progress;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserAdventureDao myDao;

    public Adventure adventure;
    /**
     * Key that the cached adventure belongs to, where null means nothing is cached. While
     * adventureId is null, every getAdventure call therefore goes back to the session.
     */
    private transient Long adventure__resolvedKey;

    public UserAdventure() {
    }

    public UserAdventure(Long id) {
        this.id = id;
    }

    public UserAdventure(Long id, Long userId, Long adventureId, Date updatedAt, Progress progress) {
        this.id = id;
        this.userId = userId;
        this.adventureId = adventureId;
        this.updatedAt = updatedAt;
        this.progress = progress;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getUserAdventureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAdventureId() {
        return adventureId;
    }

    public void setAdventureId(Long adventureId) {
        this.adventureId = adventureId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /** To-one relationship, resolved on first access. */
    public Adventure getAdventure() {
        Long __key = this.adventureId;
        // Reloads only when the cached key differs. With adventureId 7, the first call loads 7 and
        // caches it, and later calls return the cached object; after setAdventureId(9), the next
        // call loads 9.
        if (adventure__resolvedKey == null || !adventure__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AdventureDao targetDao = daoSession.getAdventureDao();
            Adventure adventureNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are swapped together, so
            // they stay paired.
            synchronized (this) {
                adventure = adventureNew;
                adventure__resolvedKey = __key;
            }
        }
        return adventure;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAdventure(Adventure adventure) {
        synchronized (this) {
            this.adventure = adventure;
            // Takes the key from the given object and marks it resolved, so getAdventure returns
            // this object without a database load. Passing null clears both.
            adventureId = adventure == null ? null : adventure.getId();
            adventure__resolvedKey = adventureId;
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
