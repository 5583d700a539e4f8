/*
 * Lists four notification categories, with NONE first.
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationCategory {
    NONE, STREAM_ACTIVITY, MANUAL_MATCHING, FRIEND_JOINED
}
