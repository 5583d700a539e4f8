// Stand-in for Firebase Crashlytics' session report coordinator (firebase-crashlytics), not the real one.
package com.google.firebase.crashlytics.internal.common;

public class SessionReportingCoordinator {
}
