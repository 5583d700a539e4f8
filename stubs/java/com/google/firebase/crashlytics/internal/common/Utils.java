// Stand-in for Firebase Crashlytics' common utilities (firebase-crashlytics), not the real one.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    public static final ExecutorService TASK_CONTINUATION_EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    private Utils() {
    }
}
