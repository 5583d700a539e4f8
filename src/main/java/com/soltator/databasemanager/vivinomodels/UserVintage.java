/*
 * Holds one USER_VINTAGE row: a local primary key, a separate id, foreign keys to other tables, a
 * note, a non-null cellar count and four optional timestamps. Seven to-one relations load lazily
 * through the attached DaoSession. Each one is cached with the key it was loaded for, so changing
 * a foreign key field makes the next getter call load again. Each relation setter writes the
 * related object's key back into the matching field, and the DAO's deep load calls these setters
 * with the joined rows. The corrections relation is keyed by local_id itself, so setting it can
 * change this entity's primary key.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_VINTAGE".
 */
public class UserVintage {

    /**
     * Primary key assigned by the database on insert; it is also the lookup key for
     * local_corrections.
     */
    private Long local_id;
    /**
     * Separate from local_id and stored in a UNIQUE column, so two rows cannot share the same
     * non-null id.
     */
    private Long id;
    /**
     * Each foreign key below is the lookup key of one relation: vintage_id for local_vintage,
     * local_label_id for labelScan, price_id for local_price, review_id for local_review,
     * scan_location_id for place and drinking_window_id for drinkingWindow. user_id has no
     * relation in this class.
     */
    private Long vintage_id;
    private Long user_id;
    private Long local_label_id;
    private Long price_id;
    private Long review_id;
    private Long scan_location_id;
    private Long drinking_window_id;
    private String personal_note;
    /**
     * Primitive int because the column is NOT NULL; a new entity starts at 0.
     */
    private int cellar_count;
    /**
     * The DAO stores each date as milliseconds from getTime and rebuilds it with new Date(long);
     * any of the four may be null.
     */
    private Date created_at;
    private Date wishlisted_at;
    private Date scanned_at;
    private Date cellared_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    /**
     * Each relation pairs a cached object with the key it was resolved for; a null resolved key
     * means nothing is resolved yet.
     */
    private LabelScan labelScan;
    private transient Long labelScan__resolvedKey;

    private Vintage local_vintage;
    private transient Long local_vintage__resolvedKey;

    private Price local_price;
    private transient Long local_price__resolvedKey;

    private Review local_review;
    private transient Long local_review__resolvedKey;

    /**
     * Unlike the others, this relation is looked up by the entity's own local_id, not by a
     * separate foreign key field.
     */
    private Corrections local_corrections;
    private transient Long local_corrections__resolvedKey;

    private Place place;
    private transient Long place__resolvedKey;

    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Parameter order matches columns 0 to 14 as read by the DAO's readEntity.
     */
    public UserVintage(Long local_id, Long id, Long vintage_id, Long user_id, Long local_label_id, Long price_id, Long review_id, Long scan_location_id, Long drinking_window_id, String personal_note, int cellar_count, Date created_at, Date wishlisted_at, Date scanned_at, Date cellared_at) {
        this.local_id = local_id;
        this.id = id;
        this.vintage_id = vintage_id;
        this.user_id = user_id;
        this.local_label_id = local_label_id;
        this.price_id = price_id;
        this.review_id = review_id;
        this.scan_location_id = scan_location_id;
        this.drinking_window_id = drinking_window_id;
        this.personal_note = personal_note;
        this.cellar_count = cellar_count;
        this.created_at = created_at;
        this.wishlisted_at = wishlisted_at;
        this.scanned_at = scanned_at;
        this.cellared_at = cellared_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public int getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(int cellar_count) {
        this.cellar_count = cellar_count;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        // Reloads when nothing is resolved yet or local_label_id differs from the cached key, e.g.
        // resolved for 4 and now 6. A null foreign key stays unresolved and repeats the lookup on
        // each call.
        Long __key = this.local_label_id;
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached only when a load is needed, so a cached object is still returned without
                // a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            // Object and key are written together under the entity's lock, the same lock the
            // setters take.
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
            // The scan's local_id becomes local_label_id, and the resolved key is set to it, so
            // the next getter call returns this object without a load; null clears the foreign
            // key.
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getLocal_vintage() {
        // Same caching rule as getLabelScan, keyed by vintage_id and loaded through VintageDao.
        Long __key = this.vintage_id;
        if (local_vintage__resolvedKey == null || !local_vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // Copies the vintage's id, not a local id, into vintage_id; passing null clears it.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_price() {
        // Same caching rule, keyed by price_id and loaded through PriceDao.
        Long __key = this.price_id;
        if (local_price__resolvedKey == null || !local_price__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Review getLocal_review() {
        // Same caching rule, keyed by review_id and loaded through ReviewDao.
        Long __key = this.review_id;
        if (local_review__resolvedKey == null || !local_review__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review local_reviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // Here the review's local_id, not its id, goes into review_id.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Corrections getLocal_corrections() {
        // This row's own primary key is the lookup key for CorrectionsDao.load.
        Long __key = this.local_id;
        if (local_corrections__resolvedKey == null || !local_corrections__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // Writes the corrections' user vintage id into local_id, this entity's own primary
            // key. For example, a corrections object with user vintage id 15 makes local_id 15,
            // and null sets local_id to null.
            local_id = local_corrections == null ? null : local_corrections.getUserVintageId();
            local_corrections__resolvedKey = local_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getPlace() {
        // Same caching rule, keyed by scan_location_id and loaded through PlaceDao.
        Long __key = this.scan_location_id;
        if (place__resolvedKey == null || !place__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // Takes the place's local_id as scan_location_id.
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        // Same caching rule, keyed by drinking_window_id.
        Long __key = this.drinking_window_id;
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Copies the window's id; null clears drinking_window_id.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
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
