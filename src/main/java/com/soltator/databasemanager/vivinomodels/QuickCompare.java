/*
 * Holds one QUICK_COMPARE row that links a user vintage and a label scan by id and records a
 * creation time. It loads those two linked objects lazily through the DaoSession that
 * QuickCompareDao injects via __setDaoSession. Each relation getter caches its object together
 * with the key it was loaded for, and reloads when the id field has changed since then. The
 * relation setters update the object, the id and the cached key together. delete, refresh and
 * update forward to the injected DAO and throw DaoException while the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "QUICK_COMPARE".
 */
public class QuickCompare {

    private Long id;
    private Long user_vintage_id;
    private Long label_id;
    /**
     * Persisted by QuickCompareDao as epoch milliseconds.
     */
    private Date createdOn;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuickCompareDao myDao;

    private LabelScan labelScan;
    /**
     * The label_id value that labelScan was last loaded or set for; null means nothing has been
     * resolved yet.
     */
    private transient Long labelScan__resolvedKey;

    private UserVintage userVintage;
    private transient Long userVintage__resolvedKey;

    public QuickCompare() {
    }

    public QuickCompare(Long id) {
        this.id = id;
    }

    public QuickCompare(Long id, Long user_vintage_id, Long label_id, Date createdOn) {
        this.id = id;
        this.user_vintage_id = user_vintage_id;
        this.label_id = label_id;
        this.createdOn = createdOn;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw.
        myDao = daoSession != null ? daoSession.getQuickCompareDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Long label_id) {
        this.label_id = label_id;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        Long __key = this.label_id;
        // Reloads when nothing has been resolved yet or when label_id has changed since. For
        // example, after resolving for 5 and then calling setLabel_id(7), the next call loads key
        // 7. With a null label_id the resolved key stays null, so every call goes to the DAO
        // again.
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            // Loaded outside the lock; the lock only keeps the cached object and its key written
            // as a pair.
            LabelScan labelScanNew = targetDao.load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            // Takes the key from the scan's local_id and marks it resolved, so the next
            // getLabelScan returns this object without a query; null clears both. The change
            // reaches the database only after update().
            label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        // Same caching rule as getLabelScan, keyed on user_vintage_id.
        if (userVintage__resolvedKey == null || !userVintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // As in setLabelScan, the id comes from the vintage's local_id and is marked resolved.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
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
