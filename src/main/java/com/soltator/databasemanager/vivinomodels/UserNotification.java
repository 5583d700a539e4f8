/*
 * Holds one USER_NOTIFICATION row: an id, a category enum, a message and a creation time. Two
 * to-one relations, parameters and status, are loaded lazily through the DaoSession that
 * UserNotificationDao injects. Both relations use this entity's own id as their key. Each relation
 * caches its object together with the id it was loaded for, and reloads when id changes. delete,
 * refresh and update go through the entity's own DAO and need the entity to be attached first.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationCategory;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_NOTIFICATION".
 */
public class UserNotification {

    /**
     * Primary key, and also the key that both relations resolve from.
     */
    private Long id;
    private NotificationCategory category;
    private String message;
    /**
     * The DAO stores this as milliseconds since the epoch; null stays null.
     */
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserNotificationDao myDao;

    private NotificationParameters notificationParameters;
    /**
     * Id that notificationParameters was last loaded or set for; a mismatch with id forces a
     * reload.
     */
    private transient Long notificationParameters__resolvedKey;

    private NotificationStatus notificationStatus;
    private transient Long notificationStatus__resolvedKey;

    public UserNotification() {
    }

    public UserNotification(Long id) {
        this.id = id;
    }

    public UserNotification(Long id, NotificationCategory category, String message, Date created_at) {
        this.id = id;
        this.category = category;
        this.message = message;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the entity's DAO here enables delete, refresh and update; a null session
        // detaches the entity and makes those calls throw.
        myDao = daoSession != null ? daoSession.getUserNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(NotificationCategory category) {
        this.category = category;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /** To-one relationship, resolved on first access. */
    public NotificationParameters getNotificationParameters() {
        // Looks up the parameters row whose key equals this notification's id: id 12 loads
        // parameters 12, and after setId(13) the cached key 12 no longer matches, so the next call
        // reloads. A null id leaves the cached key null, so each call goes back to the DAO.
        Long __key = this.id;
        if (notificationParameters__resolvedKey == null || !notificationParameters__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationParametersDao targetDao = daoSession.getNotificationParametersDao();
            NotificationParameters notificationParametersNew = targetDao.load(__key);
            // The load runs unlocked; the object and its key are stored together under the lock.
            synchronized (this) {
                notificationParameters = notificationParametersNew;
                notificationParameters__resolvedKey = __key;
            }
        }
        return notificationParameters;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationParameters(NotificationParameters notificationParameters) {
        synchronized (this) {
            this.notificationParameters = notificationParameters;
            // Writes the parameters' id into id, the notification's own primary key, and marks it
            // resolved; a null argument sets id to null.
            id = notificationParameters == null ? null : notificationParameters.getId();
            notificationParameters__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationStatus getNotificationStatus() {
        // Shares id with getNotificationParameters but keeps its own cache, so changing id
        // invalidates both relations.
        Long __key = this.id;
        if (notificationStatus__resolvedKey == null || !notificationStatus__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationStatusDao targetDao = daoSession.getNotificationStatusDao();
            NotificationStatus notificationStatusNew = targetDao.load(__key);
            synchronized (this) {
                notificationStatus = notificationStatusNew;
                notificationStatus__resolvedKey = __key;
            }
        }
        return notificationStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationStatus(NotificationStatus notificationStatus) {
        synchronized (this) {
            this.notificationStatus = notificationStatus;
            // Like setNotificationParameters this rewrites id itself, so the parameters cache
            // reloads on its next access unless its key equals the new id.
            id = notificationStatus == null ? null : notificationStatus.getId();
            notificationStatus__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws DaoException unless __setDaoSession gave a non-null session.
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
