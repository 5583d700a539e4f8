/*
 * Holds one label scan record and lazily resolves its links to a Vintage, a WineImage and a
 * UserVintage through the greenDAO session it is attached to. Each link pairs a stored id field
 * with a transient cached object and the id it was loaded for. A getter reloads only when the
 * stored id differs from that cached id, and a setter stores the object, the id and the cached id
 * together. __setDaoSession must run before any getter or delete, refresh or update, which
 * otherwise throw DaoException; a deserialized copy is detached until a session is set again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LABEL_SCAN".
 */
public class LabelScan implements java.io.Serializable {

    private Long local_id;
    private Long id;
    /**
     * This is the key getVintage passes to VintageDao.load; changing it leaves the cached vintage
     * in place until the next getVintage call sees the difference.
     */
    private Long vintage_id;
    private Long user_id;
    /**
     * Holds the key of the linked WineImage, which setWineImage takes from WineImage.getLocation.
     */
    private String image_id;
    private Long location_id;
    /**
     * Holds the value setUserVintage takes from UserVintage.getLocal_id; getUserVintage uses it as
     * the load key.
     */
    private Long user_vintage_id;
    private String processing_id;
    private MatchStatus match_status;
    private MatchMessage match_message;
    private UploadStatus upload_status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LabelScanDao myDao;

    /** The resolved relations are not serialized (the wine actions sheet keeps a scan in its arguments): entities are not serializable. */
    private transient Vintage vintage;
    /**
     * This is the vintage_id the cached vintage was loaded for; null means nothing is cached, so
     * the next getVintage queries the session.
     */
    private transient Long vintage__resolvedKey;

    private transient WineImage wineImage;
    /**
     * Plays the same role for wineImage, but it is a String because image_id is a String key.
     */
    private transient String wineImage__resolvedKey;

    private transient UserVintage userVintage;
    private transient Long userVintage__resolvedKey;

    public LabelScan() {
    }

    /**
     * Sets only local_id; every other field and relation cache starts out null.
     */
    public LabelScan(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Sets every persisted field; the relation caches stay empty, so each relation is loaded on
     * its first get.
     */
    public LabelScan(Long local_id, Long id, Long vintage_id, Long user_id, String image_id, Long location_id, Long user_vintage_id, String processing_id, MatchStatus match_status, MatchMessage match_message, UploadStatus upload_status) {
        this.local_id = local_id;
        this.id = id;
        this.vintage_id = vintage_id;
        this.user_id = user_id;
        this.image_id = image_id;
        this.location_id = location_id;
        this.user_vintage_id = user_vintage_id;
        this.processing_id = processing_id;
        this.match_status = match_status;
        this.match_message = match_message;
        this.upload_status = upload_status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The stored session is what lets the relation getters and delete, refresh and update
        // work; passing null detaches the entity again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLabelScanDao() : null;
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

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getLocation_id() {
        return location_id;
    }

    public void setLocation_id(Long location_id) {
        this.location_id = location_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public MatchMessage getMatch_message() {
        return match_message;
    }

    public void setMatch_message(MatchMessage match_message) {
        this.match_message = match_message;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        // For example, after getVintage has loaded vintage 5, setVintage_id(7) makes the cached
        // key 5 differ from 7, so this call reloads for 7.
        Long __key = this.vintage_id;
        // A null vintage_id keeps the cached key null, so this check passes and the session is
        // asked again on every call.
        if (vintage__resolvedKey == null || !vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The load runs outside the lock; only the cached object and its key are written under
            // it, as one step.
            Vintage vintageNew = targetDao.load(__key);
            synchronized (this) {
                vintage = vintageNew;
                vintage__resolvedKey = __key;
            }
        }
        return vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintage(Vintage vintage) {
        synchronized (this) {
            // Setting the object, the id and the cached key together lets the next getVintage
            // return this object without a query; passing null also clears vintage_id.
            this.vintage = vintage;
            vintage_id = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // The keys are compared with String.equals, so an equal image_id held in a different
        // String object still counts as resolved.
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
            // image_id comes from getLocation, the same value getWineImage later passes to
            // WineImageDao.load.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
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
            // user_vintage_id takes the UserVintage's local_id, which getUserVintage later passes
            // to UserVintageDao.load.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a scan that is new or deserialized must be
        // attached before it can be deleted.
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
        // This check throws for a scan that was built with a constructor and never attached,
        // because myDao starts out null.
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
