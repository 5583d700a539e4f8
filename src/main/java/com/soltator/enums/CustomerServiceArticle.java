package com.soltator.enums;

/** The help articles a customer service link can name; opened as help page ordinal() + 1. */
public enum CustomerServiceArticle {
    LOGGING_IN,
    QUICK_COMPARE,
    WINELIST_SCANNER,
    NON_MATCH_SCANNING,
    TEMPERATURE_CONTROL
}
