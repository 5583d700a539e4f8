package app.ui;

import app.support2.CartBackendCache;

/**
 * Hands the error message of a failed cart or settings request to its listener on the UI thread.
 */
public final class ShowErrorTask implements Runnable {
    public final CartBackendCache.ErrorCallback listener;
    public final String message;

    public ShowErrorTask(CartBackendCache.ErrorCallback listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onFailure(message, message);
    }
}
