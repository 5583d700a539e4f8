// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fetches the template's values from the Firebase emulator the app was given (the one the Realtime
 * Database stand-in reads, {@link FirebaseDatabase#useEmulator}) through the fetch REST call
 * ({@code POST /v1/projects/<project>/namespaces/firebase:fetch}, answering {@code {"entries": {...}}}).
 * {@link #fetch} loads them off the main thread and {@link #activate} makes them the ones read; values
 * not yet fetched from that emulator (as the real library keeps those of an earlier fetch on disk) are
 * loaded once at the first read. Without an emulator, or for a key the template lacks, every getter
 * answers the default of its type ("" and 0).
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    // The library's own members that the app's merged copy of activate() reaches.
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final Executor executor = Runnable::run;
    private final Executor network = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    /** The emulator the active values came from. */
    private String activeFrom;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String server = FirebaseDatabase.getInstance().getEmulatorUrl();
        if (server == null) {
            return Tasks.forResult(null);
        }
        return Tasks.call(network, () -> {
            Map<String, String> values = load(server);
            synchronized (this) {
                fetched = values;
            }
            return null;
        });
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        activeFrom = FirebaseDatabase.getInstance().getEmulatorUrl();
        fetched = null;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = values().get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String value = values().get(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : DEFAULT_VALUE_FOR_LONG;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    private synchronized Map<String, String> values() {
        String server = FirebaseDatabase.getInstance().getEmulatorUrl();
        if (server != null && !server.equals(activeFrom)) {
            try {
                active = load(server);
            } catch (Exception e) {
                active = new HashMap<>();
            }
            activeFrom = server;
        }
        return active;
    }

    private static Map<String, String> load(String server) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/v1/projects/app/namespaces/firebase:fetch").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("fetch refused: " + connection.getResponseCode());
        }
        String json;
        try (InputStream in = connection.getInputStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> values = new HashMap<>();
        JsonElement entries = JsonParser.parseString(json).getAsJsonObject().get("entries");
        if (entries != null && entries.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) entries).entrySet()) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return values;
    }
}
