/*
 * Holds an image's location as its only field, a string.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Image implements Serializable {
    public String location;
}
