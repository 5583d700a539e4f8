// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the real one.
package com.google.firebase.remoteconfig.internal;

/** A fetched set of config values; this stand-in never fetches any. */
public class ConfigContainer {
}
