package app.chat;

import async.Promise;

import logging.ErrorReporter;

/**
 * Sends the Throwable of each failed promise to ErrorReporter.report.
 */
public class ErrorLogger implements Promise.ErrorCallback {

    public ErrorLogger(ChatComponents components) {

    }


    @Override
    public void onError(Promise<?> task, Throwable throwable) {

        ErrorReporter.report(throwable);
    }
}
