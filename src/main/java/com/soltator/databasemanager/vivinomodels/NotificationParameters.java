/*
 * Holds what a notification points at: a required activity_id, an optional activity type, and
 * optional vintage, user vintage, cart, club and user ids. Getters for the optional ids turn null
 * into 0L, so they never return null, while the setters still accept null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

/**
 * Entity mapped to table "NOTIFICATION_PARAMETERS": what a notification is about. The ids read as 0 when absent, as the
 * notification center's tracking reads them.
 */
public class NotificationParameters {

    private Long id;
    /**
     * Primitive, so an unset value is 0 and can never be null, matching the NOT NULL column in the
     * DAO.
     */
    private long activity_id;
    /**
     * Persisted by the DAO as the enum constant's name.
     */
    private NotificationActivityType activity;
    /**
     * Nullable storage only; an entity built with vintage_id null returns 0 from getVintage_id.
     */
    private Long vintage_id;
    private Long user_vintage_id;
    private Long cart_id;
    private Long club_id;
    /** The user it comes from (a follower). */
    private Long user_id;

    public NotificationParameters() {
    }

    public NotificationParameters(Long id) {
        this.id = id;
    }

    public NotificationParameters(Long id, long activity_id, NotificationActivityType activity, Long vintage_id, Long user_vintage_id, Long cart_id, Long club_id, Long user_id) {
        this.id = id;
        this.activity_id = activity_id;
        this.activity = activity;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.cart_id = cart_id;
        this.club_id = club_id;
        this.user_id = user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public NotificationActivityType getActivity() {
        return activity;
    }

    public void setActivity(NotificationActivityType activity) {
        this.activity = activity;
    }

    public long getVintage_id() {
        // The null check comes before unboxing, so a null field gives 0L instead of a
        // NullPointerException.
        return vintage_id != null ? vintage_id : 0L;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public long getUser_vintage_id() {
        return user_vintage_id != null ? user_vintage_id : 0L;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public long getCart_id() {
        return cart_id != null ? cart_id : 0L;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public long getClub_id() {
        return club_id != null ? club_id : 0L;
    }

    public void setClub_id(Long club_id) {
        this.club_id = club_id;
    }

    public long getUser_id() {
        return user_id != null ? user_id : 0L;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

}
