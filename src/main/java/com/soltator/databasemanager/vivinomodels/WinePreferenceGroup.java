/*
 * Two values, interested and uninterested, with no further data.
 */
package com.soltator.databasemanager.vivinomodels;

public enum WinePreferenceGroup {
    INTERESTED, UNINTERESTED
}
