/*
 * A fixed set of three constants: STYLE, REGION and GRAPE.
 */
package com.soltator.databasemanager.vivinomodels;

public enum ObjectTypeId {
    STYLE, REGION, GRAPE
}
