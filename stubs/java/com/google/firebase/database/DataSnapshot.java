// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

/** An empty node: it has no value. */
public class DataSnapshot {
    private final String path;

    DataSnapshot(String path) {
        this.path = path;
    }

    public Object getValue() {
        return null;
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return null;
    }
}
