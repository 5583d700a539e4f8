/*
 * Two ways a value can be known: declared or inferred.
 */
package com.soltator.databasemanager.vivinomodels;

public enum TypeOf {
    /**
     * EditYourSelectionActivity saves grapes the user marked as DECLARED preferences.
     */
    DECLARED, INFERRED
}
