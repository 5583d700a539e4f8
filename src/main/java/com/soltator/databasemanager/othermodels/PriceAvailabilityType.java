/*
 * Lists four price availability types: three lowercase ones and AVAILABLE.
 */
package com.soltator.databasemanager.othermodels;

public enum PriceAvailabilityType {
    xdo, vc, ppc, AVAILABLE
}
