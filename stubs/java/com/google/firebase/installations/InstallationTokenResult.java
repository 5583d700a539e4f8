// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), not the real one.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
