// Stand-in for Firebase Crashlytics (not served), not the real library.
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace);
}
