package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Chapter implements Serializable {
    public long id;
    public java.util.Date unlockDate;
    public java.util.List<Challenge> challenges;
    public String name;
    public boolean unlocked;
    public String dependencyExplanation;
    /** The chapter's text (markdown), which may link to videos. */
    public String content;
}
