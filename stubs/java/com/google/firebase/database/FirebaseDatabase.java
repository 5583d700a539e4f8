// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

/**
 * The database read through the REST API of a database emulator ({@link #useEmulator}): a read of a
 * path GETs {@code http://host:port/<path>.json}. Without an emulator there is no server to read from,
 * and every read answers a snapshot without a value.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    volatile String emulatorUrl;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Reads from the database emulator at host:port from now on. */
    public void useEmulator(String host, int port) {
        emulatorUrl = "http://" + host + ":" + port;
    }

    /** The emulator's base URL, or null (the Remote Config stand-in fetches from the same emulator). */
    public String getEmulatorUrl() {
        return emulatorUrl;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
