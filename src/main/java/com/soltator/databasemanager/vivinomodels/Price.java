/*
 * Holds one price row and its to-one link to a Place. locationId stores the linked Place's
 * local_id, getLocal_location loads that Place through the session on demand and caches it against
 * the key it was loaded for, and setLocal_location updates object, id and cache together.
 * __setDaoSession must run first, since the lazy load and the delete, refresh and update shortcuts
 * throw DaoException on an entity without a session.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE".
 */
public class Price {

    private Long id;
    private Float amount;
    private Currency currency;
    private Integer bottle_quantity;
    private Long bottle_type_id;
    /**
     * Holds a Place's local_id, as setLocal_location shows; setLocationId changes it without
     * touching the cached Place.
     */
    private Long locationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDao myDao;

    private Place local_location;
    /**
     * Key the cached local_location was loaded for; null means nothing has been resolved yet.
     */
    private transient Long local_location__resolvedKey;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    public Price(Long id, Float amount, Currency currency, Integer bottle_quantity, Long bottle_type_id, Long locationId) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.bottle_quantity = bottle_quantity;
        this.bottle_type_id = bottle_type_id;
        this.locationId = locationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active operations below throw afterwards.
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Integer getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(Integer bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public Long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(Long bottle_type_id) {
        this.bottle_type_id = bottle_type_id;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /** To-one relationship, resolved on first access. */
    public Place getLocal_location() {
        Long __key = this.locationId;
        // Reloads when nothing is cached or locationId changed since the last load; e.g. cached
        // for 5 with locationId now 7 triggers a load of 7, while an unchanged key returns the
        // cache without needing a session.
        if (local_location__resolvedKey == null || !local_location__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            // The load happens outside the lock; only the pair of assignments below is guarded, by
            // the same lock setLocal_location takes.
            Place local_locationNew = targetDao.load(__key);
            synchronized (this) {
                local_location = local_locationNew;
                local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // A Place whose local_id is null, such as one not yet inserted, leaves locationId null
            // when linked.
            locationId = local_location == null ? null : local_location.getLocal_id();
            // Marking the key as resolved keeps the next getLocal_location from reloading and
            // replacing the object just set.
            local_location__resolvedKey = locationId;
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
        // Delegates to the session's PriceDao; refresh and update below follow the same
        // detached-entity check.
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
