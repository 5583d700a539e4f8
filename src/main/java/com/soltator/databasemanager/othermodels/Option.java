/*
 * Holds an option's text and a boolean correct flag.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Option implements Serializable {
    public String text;
    public boolean correct;

}
