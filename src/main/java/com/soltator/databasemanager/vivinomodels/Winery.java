/*
 * Holds one winery row: its scalar fields plus four lazily loaded to-one links. Statistics are
 * keyed by the winery's own id, the Region by region_id, and two WineImage objects by image_id and
 * background_image_id. Each link getter compares the current key with the key it last loaded; on a
 * mismatch it loads through the session's DAO and caches the result together with that key. A
 * relation setter stores the object and rewrites the matching key field from it. The link getters,
 * delete, refresh and update all need a session attached through __setDaoSession, or they throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINERY".
 */
public class Winery {

    private Long id;
    private String name;
    private String seo_name;
    private Long region_id;
    private Integer status;
    /**
     * Boxed so that a missing coordinate is null rather than 0.0, which would be a real position.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String winemaker;
    private String twitter;
    private String image_id;
    private String background_image_id;
    /**
     * Stored as a Uri object; the full constructor takes it as its last argument.
     */
    private Uri backgroundVideo;
    /** The winery's story, shown behind "learn more". */
    private String description;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineryDao myDao;

    /**
     * Cache for getWineryStatistics; its paired transient key records which id the cached object
     * was loaded for.
     */
    private WineryStatistics wineryStatistics;
    private transient Long wineryStatistics__resolvedKey;

    /**
     * Loaded by region_id, not by id.
     */
    private Region local_region;
    private transient Long local_region__resolvedKey;

    /**
     * wineImage and backgroundImage share the WineImage type and DAO but have separate keys and
     * caches, so each can point to a different image row.
     */
    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    public Winery() {
    }

    public Winery(Long id) {
        this.id = id;
    }

    /**
     * Takes every field except description and the relation caches; description is assigned only
     * through setDescription.
     */
    public Winery(Long id, String name, String seo_name, Long region_id, Integer status, Double latitude, Double longitude, String address, String winemaker, String twitter, String image_id, String background_image_id, Uri backgroundVideo) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.region_id = region_id;
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.winemaker = winemaker;
        this.twitter = twitter;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
        this.backgroundVideo = backgroundVideo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session: passing null also clears myDao, after which delete, refresh
        // and update throw.
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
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

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        // Changing region_id alone does not clear the cached Region; the next getLocal_region call
        // sees the key mismatch and reloads.
        this.region_id = region_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        // As with region_id, a new value makes the next getWineImage call reload.
        this.image_id = image_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Uri getBackgroundVideo() {
        return backgroundVideo;
    }

    public void setBackgroundVideo(Uri backgroundVideo) {
        this.backgroundVideo = backgroundVideo;
    }

    /** To-one relationship, resolved on first access. */
    public WineryStatistics getWineryStatistics() {
        // The statistics row uses this winery's id as its key.
        Long __key = this.id;
        // Example: after a load for id 5 the cached key is 5, and later calls return the cache. If
        // id becomes 6 the keys differ, so the row for 6 is loaded. A null id never matches, so
        // each call with a null id goes to the DAO.
        if (wineryStatistics__resolvedKey == null || !wineryStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Checked before loading because a detached entity has no way to reach the target
                // DAO.
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryStatisticsDao targetDao = daoSession.getWineryStatisticsDao();
            // The load runs outside the lock; only the pair of assignments below is synchronized,
            // so the cached object and its key change together.
            WineryStatistics wineryStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                wineryStatistics = wineryStatisticsNew;
                wineryStatistics__resolvedKey = __key;
            }
        }
        return wineryStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineryStatistics(WineryStatistics wineryStatistics) {
        synchronized (this) {
            this.wineryStatistics = wineryStatistics;
            // The winery's own id is overwritten with the statistics id, or set to null when null
            // is passed, because that id is the link key.
            id = wineryStatistics == null ? null : wineryStatistics.getId();
            // Recording the same key marks the cache as current, so the next getter call returns
            // this object without a load.
            wineryStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // region_id follows the new Region so that getLocal_region keeps returning it without
            // a reload.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // The key is the image_id text, matched against WineImage's location key.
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
            // image_id takes the image's location, which is its primary key.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Uses the same cache check as the other links, keyed on background_image_id.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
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
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession when it is given a non-null session.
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
        // Reloads this object's fields from its row through the DAO.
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
