/*
 * Plain holder for one USER_CELLAR row: a key, a local cellar id, a CellarHistoryType, a count, a
 * comment and a creation time. It has no session or DAO link, so loading and saving go only
 * through UserCellarDao.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import java.util.Date;

/**
 * Entity mapped to table "USER_CELLAR".
 */
public class UserCellar {

    private Long id;
    private Long local_cellar_id;
    /**
     * Stored by UserCellarDao as the constant's name, so renaming a constant leaves old rows
     * unreadable.
     */
    private CellarHistoryType type;
    /**
     * Saved as INTEGER; null stays a NULL column.
     */
    private Integer count;
    private String comment;
    /**
     * Saved as epoch milliseconds; null is kept as a NULL column.
     */
    private Date created_at;

    public UserCellar() {
    }

    public UserCellar(Long id) {
        this.id = id;
    }

    public UserCellar(Long id, Long local_cellar_id, CellarHistoryType type, Integer count, String comment, Date created_at) {
        this.id = id;
        this.local_cellar_id = local_cellar_id;
        this.type = type;
        this.count = count;
        this.comment = comment;
        this.created_at = created_at;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocal_cellar_id() {
        return local_cellar_id;
    }

    public void setLocal_cellar_id(Long local_cellar_id) {
        this.local_cellar_id = local_cellar_id;
    }

    public CellarHistoryType getType() {
        return type;
    }

    public void setType(CellarHistoryType type) {
        this.type = type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

}
