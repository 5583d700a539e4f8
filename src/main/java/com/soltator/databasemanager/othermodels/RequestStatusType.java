/*
 * Lists three request statuses: none, pending and ignored.
 */
package com.soltator.databasemanager.othermodels;

public enum RequestStatusType {
    none, pending, ignored
}
