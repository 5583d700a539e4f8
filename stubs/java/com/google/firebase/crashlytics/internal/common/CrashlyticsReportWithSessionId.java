// Stand-in for Firebase Crashlytics' report-with-session-id value (firebase-crashlytics), not the real one.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public abstract class CrashlyticsReportWithSessionId {
    public abstract String getSessionId();

    public abstract File getReportFile();
}
