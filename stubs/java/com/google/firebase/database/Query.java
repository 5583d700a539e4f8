// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not the real one.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A path of the database; a single-value read fetches the node off the main thread and answers on it. */
public class Query {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "database-read");
        thread.setDaemon(true);
        return thread;
    });

    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String server = database.emulatorUrl;
        if (server == null) {
            main.post(() -> listener.onDataChange(new DataSnapshot(null)));
            return;
        }
        // Each read is a fresh GET on its own daemon thread with no cache, whereas the library can
        // answer a single-value read from data it already holds.
        NETWORK.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path + ".json").openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    String message = "read of " + path + " refused: " + connection.getResponseCode();
                    main.post(() -> listener.onCancelled(new DatabaseError(message)));
                    return;
                }
                String json;
                try (InputStream in = connection.getInputStream()) {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Object value = DataSnapshot.plain(JsonParser.parseString(json));
                main.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(String.valueOf(e))));
            }
        });
    }
}
