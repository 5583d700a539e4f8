/*
 * Plain holder for one OTHER_FOLLOWERS row: an id, a nullable follow flag and a nullable request
 * status. It keeps no session, so it has no delete, refresh or update of its own and is saved
 * through its DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;

/**
 * Entity mapped to table "OTHER_FOLLOWERS".
 */
public class OtherFollowers {

    private Long id;
    private Boolean is_follow;
    /**
     * Stored by the DAO as the enum constant's name.
     */
    private RequestStatusType request_status;

    public OtherFollowers() {
    }

    public OtherFollowers(Long id) {
        this.id = id;
    }

    public OtherFollowers(Long id, Boolean is_follow, RequestStatusType request_status) {
        this.id = id;
        this.is_follow = is_follow;
        this.request_status = request_status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Boolean is_follow) {
        this.is_follow = is_follow;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

}
