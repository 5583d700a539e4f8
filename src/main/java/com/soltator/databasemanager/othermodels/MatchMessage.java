package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/** The title and long message the matching service gives with a label scan's status. */
public class MatchMessage implements Serializable {
    public String title;
    public String longMessage;
}
