/*
 * Promise error callback that passes each failure's throwable to the CrashReporter singleton's
 * recordException.
 */
package app.chat;

import async.Promise;

import crash.CrashReporter;

public class ErrorLogger implements Promise.ErrorCallback {

    public ErrorLogger(ChatComponents components) {

    }


    @Override
    public void onError(Promise<?> task, Throwable throwable) {

        CrashReporter.getInstance().recordException(throwable);
    }
}
