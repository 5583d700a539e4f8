/*
 * Plain holder for one USER_CONTEXT row: a key and one other id, like_id, with no session link,
 * read and written only through UserContextDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USER_CONTEXT".
 */
public class UserContext {

    private Long id;
    private Long like_id;

    public UserContext() {
    }

    public UserContext(Long id) {
        this.id = id;
    }

    public UserContext(Long id, Long like_id) {
        this.id = id;
        this.like_id = like_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLike_id() {
        return like_id;
    }

    public void setLike_id(Long like_id) {
        this.like_id = like_id;
    }

}
