/*
 * Lists the activity context types, of which milestone is the only one.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityContextType {
    milestone
}
