/*
 * Holds a nullable ratings average, a nullable ratings count and a status string.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Statistics implements Serializable {
    public Float ratingsAverage;
    public Integer ratingsCount;
    public String status;
}
