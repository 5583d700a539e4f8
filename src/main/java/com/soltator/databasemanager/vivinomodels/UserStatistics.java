/*
 * Holds one USER_STATISTICS row as a set of nullable counters keyed by id, plus a lazily loaded
 * UserPriceRange that uses that same id as its key. The DAO fills it through the full constructor
 * or the setters and then attaches a DaoSession. Until that attach, the relation getter and the
 * delete, refresh and update shortcuts throw DaoException. The relation keeps a cached object
 * together with the key it was loaded for, so a later change of id makes the next getter call load
 * again.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_STATISTICS".
 */
public class UserStatistics {

    /**
     * Primary key of the row; it is also the key used to load the UserPriceRange, and
     * setUserPriceRange overwrites it.
     */
    private Long id;
    /**
     * The counters are Integer rather than int, so a NULL column comes back as null instead of
     * becoming 0.
     */
    private Integer followers_count;
    private Integer followings_count;
    private Integer ratings_count;
    private Integer activity_stories_count;
    private Integer user_vintages_count;
    private Integer wishlist_count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    private UserPriceRange userPriceRange;
    /**
     * Key the cached userPriceRange was loaded for; while it is null the getter always performs a
     * lookup.
     */
    private transient Long userPriceRange__resolvedKey;

    public UserStatistics() {
    }

    public UserStatistics(Long id) {
        this.id = id;
    }

    /**
     * Field order here matches columns 0 to 6, which the DAO's readEntity relies on when it passes
     * cursor values by position.
     */
    public UserStatistics(Long id, Integer followers_count, Integer followings_count, Integer ratings_count, Integer activity_stories_count, Integer user_vintages_count, Integer wishlist_count) {
        this.id = id;
        this.followers_count = followers_count;
        this.followings_count = followings_count;
        this.ratings_count = ratings_count;
        this.activity_stories_count = activity_stories_count;
        this.user_vintages_count = user_vintages_count;
        this.wishlist_count = wishlist_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity counts as detached again.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public Integer getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(Integer followings_count) {
        this.followings_count = followings_count;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Integer getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(Integer activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(Integer wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    /** To-one relationship, resolved on first access. */
    public UserPriceRange getUserPriceRange() {
        // A load happens when nothing is resolved yet or id has changed since, e.g. resolved for 3
        // and id now 4. A null id leaves the resolved key null, so each call repeats the lookup.
        Long __key = this.id;
        if (userPriceRange__resolvedKey == null || !userPriceRange__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Only reached when a load is needed, so an already cached object is still
                // returned without a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            UserPriceRangeDao targetDao = daoSession.getUserPriceRangeDao();
            UserPriceRange userPriceRangeNew = targetDao.load(__key);
            // Object and key are written together under the entity's lock, the same lock the
            // setter takes.
            synchronized (this) {
                userPriceRange = userPriceRangeNew;
                userPriceRange__resolvedKey = __key;
            }
        }
        return userPriceRange;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserPriceRange(UserPriceRange userPriceRange) {
        synchronized (this) {
            this.userPriceRange = userPriceRange;
            // Assigning a range copies its id into this entity's own id, so a range with id 9
            // makes this row's key 9, and null sets id to null. The resolved key is set to match,
            // so the next getter call returns this object without a load.
            id = userPriceRange == null ? null : userPriceRange.getId();
            userPriceRange__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity that was never attached fails here
        // instead of reaching the DAO.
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
