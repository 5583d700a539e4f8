/*
 * Holds a question's text and its list of options.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Question implements Serializable {
    public String text;
    public java.util.List<Option> options;

}
