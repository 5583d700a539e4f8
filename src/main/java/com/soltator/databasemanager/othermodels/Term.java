/*
 * Lists a single term value, UNKNOWN.
 */
package com.soltator.databasemanager.othermodels;

public enum Term {
    UNKNOWN
}
