/*
 * Holds the price-availability row for one vintage, keyed by vintageId, with a currency and two
 * to-one links held as ids: market_price_id to a MarketPrice and median_id to a Median. Each link
 * is loaded lazily through the session and cached against the id it was loaded for, and the
 * relation setters update object, id and cache together. __setDaoSession must be called before the
 * lazy loads or the delete, refresh and update shortcuts, which throw DaoException without a
 * session.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE_AVAILABILITY".
 */
public class PriceAvailability {

    /**
     * Primary key of PRICE_AVAILABILITY, filled from the row id after insert as
     * PriceAvailabilityDao shows.
     */
    private Long vintageId;
    private Currency currency;
    private Long market_price_id;
    private Long median_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    private MarketPrice marketPrice;
    /**
     * Id the cached marketPrice was loaded for; null means not resolved yet. median__resolvedKey
     * plays the same role for median.
     */
    private transient Long marketPrice__resolvedKey;

    private Median median;
    private transient Long median__resolvedKey;

    public PriceAvailability() {
    }

    public PriceAvailability(Long vintageId) {
        this.vintageId = vintageId;
    }

    public PriceAvailability(Long vintageId, Currency currency, Long market_price_id, Long median_id) {
        this.vintageId = vintageId;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active operations throw afterwards.
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        // Changing the id leaves the cached MarketPrice in place; the next getMarketPrice notices
        // the mismatch and reloads.
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
    }

    /** To-one relationship, resolved on first access. */
    public MarketPrice getMarketPrice() {
        Long __key = this.market_price_id;
        // Reloads when nothing is cached or the id changed; e.g. cached for 3 with market_price_id
        // now 8 loads 8, while an unchanged id returns the cache even without a session.
        if (marketPrice__resolvedKey == null || !marketPrice__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarketPriceDao targetDao = daoSession.getMarketPriceDao();
            // Loaded outside the lock; only the paired assignment of object and key is
            // synchronized, matching setMarketPrice.
            MarketPrice marketPriceNew = targetDao.load(__key);
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            // The id comes from the MarketPrice's getId; passing null, or a MarketPrice whose
            // getId is null, leaves market_price_id null.
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Median getMedian() {
        Long __key = this.median_id;
        // Same reload rule as getMarketPrice, keyed on median_id.
        if (median__resolvedKey == null || !median__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedianDao targetDao = daoSession.getMedianDao();
            Median medianNew = targetDao.load(__key);
            synchronized (this) {
                median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return median;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMedian(Median median) {
        synchronized (this) {
            this.median = median;
            median_id = median == null ? null : median.getId();
            // Recording the id as resolved stops getMedian from reloading over the object just
            // set.
            median__resolvedKey = median_id;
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
        // Delegates to the session's PriceAvailabilityDao, which identifies the row through
        // getKey, that is vintageId.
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
