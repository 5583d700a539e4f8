/*
 * Holds one review row plus lazily loaded links to the Activity, Vintage and User it points to
 * through activityId, vintageId and userId. Once a DAO attaches it through __setDaoSession, each
 * relation getter loads its target through the session and caches it together with the key it was
 * loaded for. It reloads only when that foreign key has changed. The matching setters store an
 * object and its id together, so the cache stays in step with the key. delete, refresh and update
 * pass the entity to its own ReviewDao and throw DaoException when no session is attached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REVIEW".
 */
public class Review {

    /**
     * Primary key of the REVIEW table; ReviewDao fills it from the row id after insert. id is a
     * separate, non-key column.
     */
    private Long local_id;
    private Long id;
    private Float rating;
    private String note;
    private String language;
    private Long activityId;
    private Long userId;
    private Long vintageId;
    private Long user_vintage_id;
    /**
     * Stored by ReviewDao as milliseconds since the epoch.
     */
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    private Activity review_activity;
    /**
     * Key the cached review_activity was loaded for; null means nothing has been resolved yet. The
     * vintage and user pairs below work the same way.
     */
    private transient Long review_activity__resolvedKey;

    private Vintage review_vintage;
    private transient Long review_vintage__resolvedKey;

    private User review_user;
    private transient Long review_user__resolvedKey;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    public Review(Long local_id, Long id, Float rating, String note, String language, Long activityId, Long userId, Long vintageId, Long user_vintage_id, Date created_at) {
        this.local_id = local_id;
        this.id = id;
        this.rating = rating;
        this.note = note;
        this.language = language;
        this.activityId = activityId;
        this.userId = userId;
        this.vintageId = vintageId;
        this.user_vintage_id = user_vintage_id;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw.
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /** To-one relationship, resolved on first access. */
    public Activity getReview_activity() {
        Long __key = this.activityId;
        // Reloads when nothing is cached or when activityId has changed since the last load. With
        // a cached key of 5 and activityId set to 7, this loads activity 7. When activityId is
        // null the resolved key also ends up null, so each call repeats the lookup.
        if (review_activity__resolvedKey == null || !review_activity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityDao targetDao = daoSession.getActivityDao();
            // The load runs outside the lock, and only the object and its key are swapped under
            // it, so readers never see one without the other.
            Activity review_activityNew = targetDao.load(__key);
            synchronized (this) {
                review_activity = review_activityNew;
                review_activity__resolvedKey = __key;
            }
        }
        return review_activity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_activity(Activity review_activity) {
        synchronized (this) {
            this.review_activity = review_activity;
            // Setting the object also rewrites activityId, and a null object clears it. Setting
            // the resolved key to the same id lets the next get return this object without a
            // database lookup.
            activityId = review_activity == null ? null : review_activity.getId();
            review_activity__resolvedKey = activityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getReview_vintage() {
        Long __key = this.vintageId;
        // Same reload rule as the activity relation, keyed on vintageId.
        if (review_vintage__resolvedKey == null || !review_vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage review_vintageNew = targetDao.load(__key);
            synchronized (this) {
                review_vintage = review_vintageNew;
                review_vintage__resolvedKey = __key;
            }
        }
        return review_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_vintage(Vintage review_vintage) {
        synchronized (this) {
            this.review_vintage = review_vintage;
            vintageId = review_vintage == null ? null : review_vintage.getId();
            review_vintage__resolvedKey = vintageId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getReview_user() {
        Long __key = this.userId;
        // Same reload rule, keyed on userId.
        if (review_user__resolvedKey == null || !review_user__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User review_userNew = targetDao.load(__key);
            synchronized (this) {
                review_user = review_userNew;
                review_user__resolvedKey = __key;
            }
        }
        return review_user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_user(User review_user) {
        synchronized (this) {
            this.review_user = review_user;
            userId = review_user == null ? null : review_user.getId();
            review_user__resolvedKey = userId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity that no DAO has attached fails
        // here.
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
