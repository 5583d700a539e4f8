/*
 * Lists the two cellar history types: add and consume.
 */
package com.soltator.databasemanager.othermodels;

public enum CellarHistoryType {
    add, consume
}
