/*
 * Passes the job queue's log calls to the Android log under the tag JOBS, building each message
 * with String.format. Error calls always log; debug and verbose calls log only while
 * isDebugEnabled holds, and that is checked again on every call.
 */
package app.network2;

import android.util.Log;

import com.birbit.android.jobqueue.log.CustomLogger;

/**
 * The job queue's logger: errors go to the Android log, debug output only when that tag is
 * loggable.
 */
public class JobLogger implements CustomLogger {

    public static final String TAG = "JOBS";

    public final NoOpListeners module;

    public JobLogger(NoOpListeners module) {
        this.module = module;
    }

    @Override
    public boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    @Override
    public void d(String text, Object... args) {
        if (isDebugEnabled()) {
            // Formatting after the check means a disabled debug call never pays for String.format.
            Log.d(TAG, String.format(text, args));
        }
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        Log.e(TAG, String.format(text, args), t);
    }

    @Override
    public void e(String text, Object... args) {
        Log.e(TAG, String.format(text, args));
    }

    @Override
    public void v(String text, Object... args) {
        if (isDebugEnabled()) {
            Log.v(TAG, String.format(text, args));
        }
    }
}
