// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig.internal;

/** A fetched set of config values; this stand-in never fetches any. */
public class ConfigContainer {
    private final java.util.Date fetchTime = new java.util.Date(0);

    public java.util.Date getFetchTime() {
        return fetchTime;
    }
}
