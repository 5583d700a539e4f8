// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

/** A database with no data: every read answers an empty snapshot. */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
