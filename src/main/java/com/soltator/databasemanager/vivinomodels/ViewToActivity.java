package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VIEW_TO_ACTIVITY": an activity seen in one of the app's views.
 */
public class ViewToActivity {

    /** The views an activity can be seen in, stored by number. */
    public enum ViewType {
        @SerializedName("0") FEED(0),
        @SerializedName("1") STORY(1),
        @SerializedName("2") TOP_STORIES(2),
        @SerializedName("3") ONBOARDING(3),
        @SerializedName("4") HEADER(4),
        @SerializedName("5") USER_RATED_GROUP(5),
        @SerializedName("6") REGISTER_NOW(6),
        @SerializedName("7") WEB_CONTENT(7);

        private final int number;

        ViewType(int number) {
            this.number = number;
        }

        public int number() {
            return number;
        }
    }

    private Long id;
    private long activityId;
    private ViewType view;
    private String unique;
    private Date created;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ViewToActivityDao myDao;

    public ViewToActivity() {
    }

    public ViewToActivity(Long id) {
        this.id = id;
    }

    public ViewToActivity(Long id, long activityId, ViewType view, String unique, Date created) {
        this.id = id;
        this.activityId = activityId;
        this.view = view;
        this.unique = unique;
        this.created = created;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getViewToActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public ViewType getView() {
        return view;
    }

    public void setView(ViewType view) {
        this.view = view;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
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
