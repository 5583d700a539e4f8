/*
 * Defines two status constants, NORMAL and BELOW_THRESHOLD; no threshold value is held here.
 */
package com.soltator.databasemanager.vivinomodels;

public enum StatisticsStatus {
    NORMAL, BELOW_THRESHOLD
}
