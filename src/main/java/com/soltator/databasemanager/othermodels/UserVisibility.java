/*
 * Lists three visibility levels: all, authorized and none.
 */
package com.soltator.databasemanager.othermodels;

public enum UserVisibility {
    all, authorized, none
}
