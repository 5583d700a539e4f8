// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
