/*
 * Holds one USER row as a greenDAO entity with four lazily loaded references. UserStatistics and
 * UserRelationship are both looked up by this user's own id, while the profile image and the
 * background image are two separate WineImage lookups keyed by image_id and background_image_id.
 * Each getter caches its target together with the key it was loaded for and queries again only
 * when that key has changed. Each setter writes the object, the key and the cached key together.
 * Lookups that need a query, and the delete, refresh and update calls, depend on __setDaoSession
 * having supplied a session first.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class User {

    private Long id;
    private String alias;
    private UserVisibility visibility;
    private String bio;
    private String website;
    /**
     * Boolean rather than boolean, so null stands for an unset value separate from false.
     */
    private Boolean is_featured;
    private String image_id;
    /**
     * Key for backgroundImage; like image_id, it holds a WineImage location rather than a numeric
     * id.
     */
    private String background_image_id;
    private Integer purchase_order_count;
    private Address address;
    private RankingItem ranking;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    private UserStatistics userStatistics;
    /**
     * This and userRelationship__resolvedKey both track the same id field, but each cache updates
     * independently.
     */
    private transient Long userStatistics__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private WineImage backgroundImage;
    /**
     * A cache separate from wineImage__resolvedKey, so loading one image leaves the other's cache
     * untouched.
     */
    private transient String backgroundImage__resolvedKey;

    private UserRelationship userRelationship;
    private transient Long userRelationship__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String alias, UserVisibility visibility, String bio, String website, Boolean is_featured, String image_id, String background_image_id, Integer purchase_order_count, Address address, RankingItem ranking) {
        this.id = id;
        this.alias = alias;
        this.visibility = visibility;
        this.bio = bio;
        this.website = website;
        this.is_featured = is_featured;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
        this.purchase_order_count = purchase_order_count;
        this.address = address;
        this.ranking = ranking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which returns the entity to the detached state.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Boolean getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(Boolean is_featured) {
        this.is_featured = is_featured;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public RankingItem getRanking() {
        return ranking;
    }

    public void setRanking(RankingItem ranking) {
        this.ranking = ranking;
    }

    /** To-one relationship, resolved on first access. */
    public UserStatistics getUserStatistics() {
        // Keyed on the primary key itself: a user with id 12 loads the UserStatistics row whose
        // key is 12.
        Long __key = this.id;
        // A null id is never cached, so for an unsaved user each call repeats the lookup.
        if (userStatistics__resolvedKey == null || !userStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserStatisticsDao targetDao = daoSession.getUserStatisticsDao();
            // The load runs outside the lock; only the result and its key are written under it.
            UserStatistics userStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                userStatistics = userStatisticsNew;
                userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // The relation shares the id field, so storing statistics with id 12 also sets this
            // user's id to 12, and null clears it.
            id = userStatistics == null ? null : userStatistics.getId();
            userStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Reloads when image_id differs from the cached key, for example after setImage_id,
        // because the plain setter leaves the cache alone.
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
            // The WineImage's location becomes image_id, so the next getter sees a matching key
            // and returns this object without a query.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        // Same caching rule as getWineImage, keyed on background_image_id.
        String __key = this.background_image_id;
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // Both image relations go through the same WineImageDao.
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBackgroundImage(WineImage backgroundImage) {
        // Null clears background_image_id and its cached key, so the next getBackgroundImage
        // queries again.
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserRelationship getUserRelationship() {
        // Also keyed on id, so it resolves against the same number as getUserStatistics.
        Long __key = this.id;
        if (userRelationship__resolvedKey == null || !userRelationship__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRelationshipDao targetDao = daoSession.getUserRelationshipDao();
            UserRelationship userRelationshipNew = targetDao.load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
                userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Writes the relationship's id into id, the field getUserStatistics also reads, so
            // that getter reloads for the new id on its next call if the id changed.
            id = userRelationship == null ? null : userRelationship.getId();
            userRelationship__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao comes from __setDaoSession, so a User built with new has none until the DAO
        // attaches it.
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
