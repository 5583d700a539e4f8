package com.soltator.databasemanager.vivinomodels;

/** A critic's review of a wine, listed in the wine summary. */
public class WineCriticReview {
}
