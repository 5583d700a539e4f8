/*
 * Holds one row of the USERS_FB_FRIENDS table as a mutable bean, with one field per column and a
 * getter and setter for each. UsersFbFriendsDao builds instances through the fourteen-argument
 * constructor when it reads a cursor, refreshes them through the setters, and reads them back
 * through the getters when binding insert or update statements. After an insert, the DAO writes
 * the generated key into id. No method validates or copies its input.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

/**
 * Entity mapped to table "USERS_FB_FRIENDS".
 */
public class UsersFbFriends {

    /**
     * Primary key. It stays null on a new object until the DAO stores the row id after insert, and
     * a null id is left unbound so the database assigns one.
     */
    private Long id;
    private Long friend_soltatorId;
    private Long user_id;
    private String alias;
    private String icon_url;
    /**
     * The only primitive field: it cannot be null, defaults to 0, and matches the NOT NULL SCREEN
     * column, while every boxed field maps a null to SQL NULL.
     */
    private int screen;
    /**
     * Stored by enum constant name in a TEXT column, so renaming a constant leaves old rows
     * unreadable.
     */
    private UserVisibility visibility;
    /**
     * Boolean fields are stored as 1 or 0, and null is stored as SQL NULL, so a row can hold three
     * states.
     */
    private Boolean is_following;
    private RequestStatusType request_status;
    private Boolean follower_request_status;
    private Integer no_of_followers;
    private Boolean featured;
    private Integer wine_rating;
    private Boolean new_friend;

    /**
     * Leaves every reference field null and screen at 0.
     */
    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows column order 0 to 13, which readEntity relies on when it passes
     * cursor values positionally.
     */
    public UsersFbFriends(Long id, Long friend_soltatorId, Long user_id, String alias, String icon_url, int screen, UserVisibility visibility, Boolean is_following, RequestStatusType request_status, Boolean follower_request_status, Integer no_of_followers, Boolean featured, Integer wine_rating, Boolean new_friend) {
        this.id = id;
        this.friend_soltatorId = friend_soltatorId;
        this.user_id = user_id;
        this.alias = alias;
        this.icon_url = icon_url;
        this.screen = screen;
        this.visibility = visibility;
        this.is_following = is_following;
        this.request_status = request_status;
        this.follower_request_status = follower_request_status;
        this.no_of_followers = no_of_followers;
        this.featured = featured;
        this.wine_rating = wine_rating;
        this.new_friend = new_friend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public Boolean getFollower_request_status() {
        return follower_request_status;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public Integer getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Integer getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    public Boolean getNew_friend() {
        return new_friend;
    }

    public void setNew_friend(Boolean new_friend) {
        this.new_friend = new_friend;
    }

}
