// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), not the real one.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();

    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
