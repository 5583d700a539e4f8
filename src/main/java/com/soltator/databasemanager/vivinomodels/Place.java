/*
 * Holds one place: a local_id and a separate id, name and address, optional coordinates, a
 * category, a website and two external place references, vintage counts, and flags for a verified
 * wine list and online status. Once __setDaoSession has run with a session, delete, refresh and
 * update pass this object to the PlaceDao taken from that session. Before that, or after a null
 * session, they throw DaoException. All data fields except bought_vintages_count are object types
 * and may be null.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PLACE".
 */
public class Place {

    /**
     * Kept apart from id; the one-argument constructor sets only this value.
     */
    private Long local_id;
    private Long id;
    private String name;
    private String address;
    private Double lat;
    private Double lng;
    private String category;
    private String website;
    private String foursquare;
    private String google_places;
    /**
     * Primitive int, so it defaults to 0 and cannot hold null, unlike vintages_count and
     * user_vintages_count.
     */
    private int bought_vintages_count;
    private Integer vintages_count;
    private Integer user_vintages_count;
    private Boolean has_verified_wine_list;
    private Boolean online;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    /**
     * Leaves every field at its default: null, except bought_vintages_count, which is 0.
     */
    public Place() {
    }

    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Assigns each argument unchanged; bought_vintages_count is an int, so a null Integer passed
     * for it throws NullPointerException on unboxing.
     */
    public Place(Long local_id, Long id, String name, String address, Double lat, Double lng, String category, String website, String foursquare, String google_places, int bought_vintages_count, Integer vintages_count, Integer user_vintages_count, Boolean has_verified_wine_list, Boolean online) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.category = category;
        this.website = website;
        this.foursquare = foursquare;
        this.google_places = google_places;
        this.bought_vintages_count = bought_vintages_count;
        this.vintages_count = vintages_count;
        this.user_vintages_count = user_vintages_count;
        this.has_verified_wine_list = has_verified_wine_list;
        this.online = online;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference, which returns the entity to the detached
        // state in which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A null value is returned as is, not as 0.0.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public String getGoogle_places() {
        return google_places;
    }

    public void setGoogle_places(String google_places) {
        this.google_places = google_places;
    }

    public int getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(int bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public Integer getVintages_count() {
        return vintages_count;
    }

    public void setVintages_count(Integer vintages_count) {
        this.vintages_count = vintages_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public Boolean getHas_verified_wine_list() {
        return has_verified_wine_list;
    }

    public void setHas_verified_wine_list(Boolean has_verified_wine_list) {
        this.has_verified_wine_list = has_verified_wine_list;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Guards against calls made before a session has been set.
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
        // Reloads the fields from the database into this same object.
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
        // Writes all current field values back to the stored row.
        myDao.update(this);
    }

}
