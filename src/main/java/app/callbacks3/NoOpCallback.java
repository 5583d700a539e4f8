/*
 * Shared listener that ignores every result, for callers that must pass a listener but need no
 * reply.
 */
package app.callbacks3;

import results.ResultDispatcher;

public final class NoOpCallback implements ResultDispatcher.ResultListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onResult(boolean success, String first, String second) {
    }
}
