package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "NOTIFICATION_STATUS".
 */
public class NotificationStatus {

    private Long id;
    private Boolean read;

    public NotificationStatus() {
    }

    public NotificationStatus(Long id) {
        this.id = id;
    }

    public NotificationStatus(Long id, Boolean read) {
        this.id = id;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

}
