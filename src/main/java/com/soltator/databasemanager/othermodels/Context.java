/*
 * Pairs a context type with Parameters made of two long ids and an int value, each defaulting to
 * 0.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/** The context an activity was created in. */
public class Context implements Serializable {
    public ActivityContextType type;
    public Parameters parameters;

    public static class Parameters implements Serializable {
        public long style_id;
        public long level_id;
        public int value;
    }
}
