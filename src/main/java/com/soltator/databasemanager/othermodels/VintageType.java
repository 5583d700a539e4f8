/*
 * Declares an enum with no constants, so null is the only value a variable of it can hold.
 */
package com.soltator.databasemanager.othermodels;

public enum VintageType {
}
