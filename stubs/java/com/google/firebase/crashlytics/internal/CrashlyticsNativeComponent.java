// Stand-in for Firebase Crashlytics' native component interface (firebase-crashlytics), not the real one.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
