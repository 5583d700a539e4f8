/*
 * Defines a closed set of four source constants, with NOT_APPLICABLE as a value of its own.
 */
package com.soltator.databasemanager.vivinomodels;

public enum Source {
    RATINGS, SCANS, LOOKUPS, NOT_APPLICABLE
}
