// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not the real one.
package com.google.firebase.perf.metrics;

import android.util.Log;

/** Measures the time between start and stop and only writes it to the log. */
public class Trace {
    private final String name;
    private long startMillis;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        Log.d("Trace", name + ": " + (System.currentTimeMillis() - startMillis) + " ms");
    }

    public void putAttribute(String attribute, String value) {
        Log.d("Trace", name + " " + attribute + " = " + value);
    }
}
