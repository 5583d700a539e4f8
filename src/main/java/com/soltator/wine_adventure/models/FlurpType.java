package com.soltator.wine_adventure.models;

/**
 * What a flurp card announces for one adventure (see FlurpController.getFlurpTypes): 1 just
 * started, 2 a chapter just unlocked, 3 a chapter just completed, 4 the adventure completed,
 * 5 progress with nothing new.
 */
public enum FlurpType {
    Type_1,
    Type_2,
    Type_3,
    Type_4,
    Type_5;

    /** The number the doc above gives the type, 1 to 5. */
    public int getId() {
        return ordinal() + 1;
    }
}
