package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/** A rank out of a total. */
public class RankingItem implements Serializable {
    public int rank;
    public int total;
}
