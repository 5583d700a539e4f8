package com.soltator.databasemanager.vivinomodels;

/** An award a vintage won, listed in the wine summary. */
public class Award {
}
