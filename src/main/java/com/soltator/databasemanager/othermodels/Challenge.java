/*
 * Holds a challenge: its description, a RATE action, completion date, required answer count and
 * questions.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Challenge implements Serializable {
    public enum Action {
        RATE
    }

    public long id;
    public String description;
    public Action action;
    public java.util.Date completedDate;
    public int answersRequired;
    public java.util.List<Question> questions;
}
