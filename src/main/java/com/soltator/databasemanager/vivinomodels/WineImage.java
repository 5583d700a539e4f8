/*
 * Holds one wine image record: a location string and five Uri variants, plus an optional link back
 * to its DAO so delete, refresh and update can be called on the object itself. The DAO context
 * arrives only through __setDaoSession. Until that is called with a non-null session, all three of
 * these operations throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_IMAGE".
 */
public class WineImage {

    private String location;
    private Uri variation_large;
    private Uri variation_medium;
    private Uri variation_medium_square;
    private Uri variation_small_square;
    private Uri placeholder;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    public WineImage() {
    }

    /**
     * Sets only location; the five Uri fields stay null.
     */
    public WineImage(String location) {
        this.location = location;
    }

    public WineImage(String location, Uri variation_large, Uri variation_medium, Uri variation_medium_square, Uri variation_small_square, Uri placeholder) {
        this.location = location;
        this.variation_large = variation_large;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.variation_small_square = variation_small_square;
        this.placeholder = placeholder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session on every call. Passing null therefore detaches the
        // entity so that delete, refresh and update throw, and passing a new session replaces the
        // previous DAO.
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getVariation_small_square() {
        return variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    public Uri getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Uri placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // This guard turns a missing DAO into a DaoException with a clear message instead of a
        // NullPointerException; refresh and update use the same check.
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
        // Reloads this object's fields from its stored row through the DAO, replacing any unsaved
        // changes made to the object.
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
        // Writes the current field values to the stored row; the object must be attached to a DAO
        // before this call.
        myDao.update(this);
    }

}
