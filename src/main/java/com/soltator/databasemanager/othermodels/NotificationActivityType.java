/*
 * Lists four notification activity types, with NONE first.
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationActivityType {
    NONE, LIKE, COMMENT, ACOMMENT
}
