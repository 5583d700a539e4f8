package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USER_RELATIONSHIP".
 */
public class UserRelationship {

    private Long id;
    private Boolean follow_requested;
    private Boolean is_followed_by_me;
    private Boolean ignored_my_follow_request;

    public UserRelationship() {
    }

    public UserRelationship(Long id) {
        this.id = id;
    }

    public UserRelationship(Long id, Boolean follow_requested, Boolean is_followed_by_me, Boolean ignored_my_follow_request) {
        this.id = id;
        this.follow_requested = follow_requested;
        this.is_followed_by_me = is_followed_by_me;
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(Boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public Boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(Boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public Boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(Boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

}
