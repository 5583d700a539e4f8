/*
 * Holds one row of the ACTIVITY table and, once a DAO has attached it to a session, loads three
 * related rows on demand. ActivityDao fills the seven column fields through the full constructor
 * or the setters, then calls __setDaoSession, which caches both the session and this entity's own
 * DAO. getUser looks up a User by subject_id, while getUserContext and getActivityStatistics look
 * up rows keyed by this activity's own id. Each getter caches its result together with the key it
 * used and reloads only when that key changes. delete, refresh and update forward to the cached
 * DAO and throw DaoException while the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ACTIVITY".
 */
public class Activity {

    /**
     * Primary key, null until ActivityDao.updateKeyAfterInsert writes the SQLite row id back after
     * an insert; it is also the lookup key for UserContext and ActivityStatistics.
     */
    private Long id;
    private Long object_id;
    /**
     * Stored as the constant's name() text and read back with valueOf, so renaming a constant
     * makes rows already written fail to load.
     */
    private ActivityObjectType object_type;
    private Long subject_id;
    private ActivityVerb verb;
    /**
     * ActivityDao stores this whole object as one Gson JSON text column.
     */
    private Context context;
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    /**
     * Cached related user; the transient key beside it records which subject_id it was loaded for,
     * and the cache is valid only while the two match.
     */
    private User user;
    private transient Long user__resolvedKey;

    /**
     * Cached with the id it was loaded for; this relation and activityStatistics both use this
     * activity's id as their key.
     */
    private UserContext userContext;
    private transient Long userContext__resolvedKey;

    private ActivityStatistics activityStatistics;
    private transient Long activityStatistics__resolvedKey;

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    public Activity(Long id, Long object_id, ActivityObjectType object_type, Long subject_id, ActivityVerb verb, Context context, Date created_at) {
        this.id = id;
        this.object_id = object_id;
        this.object_type = object_type;
        this.subject_id = subject_id;
        this.verb = verb;
        this.context = context;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the DAO here lets delete, refresh and update work without a lookup; a null
        // session leaves myDao null, and those methods then throw DaoException.
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObject_id() {
        return object_id;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public ActivityVerb getVerb() {
        return verb;
    }

    public void setVerb(ActivityVerb verb) {
        this.verb = verb;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.subject_id;
        // Reloads when nothing was cached or subject_id has changed since; for example, a cached
        // key of 5 with subject_id now 7 forces a load of user 7. A null cached key always
        // triggers a load.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock; only the two assignments below are guarded, so the
            // cached user and its key are always written together.
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Keeps the foreign key and the cache key in step with the assigned user, so the next
            // getUser returns it without a query; a null user clears subject_id.
            subject_id = user == null ? null : user.getId();
            user__resolvedKey = subject_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserContext getUserContext() {
        // The key is this activity's own id, not a separate foreign-key column.
        Long __key = this.id;
        if (userContext__resolvedKey == null || !userContext__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserContextDao targetDao = daoSession.getUserContextDao();
            UserContext userContextNew = targetDao.load(__key);
            synchronized (this) {
                userContext = userContextNew;
                userContext__resolvedKey = __key;
            }
        }
        return userContext;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserContext(UserContext userContext) {
        synchronized (this) {
            this.userContext = userContext;
            // Assigning a context overwrites this activity's id with the context's id, which also
            // changes the key that getActivityStatistics and the DAO use for this entity.
            id = userContext == null ? null : userContext.getId();
            userContext__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ActivityStatistics getActivityStatistics() {
        Long __key = this.id;
        if (activityStatistics__resolvedKey == null || !activityStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityStatisticsDao targetDao = daoSession.getActivityStatisticsDao();
            ActivityStatistics activityStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                activityStatistics = activityStatisticsNew;
                activityStatistics__resolvedKey = __key;
            }
        }
        return activityStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setActivityStatistics(ActivityStatistics activityStatistics) {
        synchronized (this) {
            this.activityStatistics = activityStatistics;
            // Likewise overwrites this activity's id, here with the statistics row's id.
            id = activityStatistics == null ? null : activityStatistics.getId();
            activityStatistics__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws for an entity that no session has been attached to, such as one built with new
        // and never inserted or loaded through a DAO.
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
