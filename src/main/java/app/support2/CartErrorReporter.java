/*
 * Holds a cart failure until run is called, then hands the stored message and a failure label
 * chosen from kind to the callback.
 */
package app.support2;

import com.soltator.checkout.activities.OrderSummaryActivity;

/**
 * Reports a failed cart request with a given message.
 */
public final class CartErrorReporter implements Runnable {

    public final CartBackendCache.ErrorCallback callback;

    /**
     * The message with which this request failed.
     */
    public final String message;

    public final int kind;

    @Override public final void run() {
        // Kind 0 reports a ship-to fetch failure; every other value, negative ones included,
        // reports a cart update failure.
        switch (kind) {
            case 0:
                this.callback.onFailure("fetch ship to failed", this.message);
                break;
            default:
                this.callback.onFailure("update cart failed", this.message);
                break;
        }
    }

    public CartErrorReporter(CartBackendCache.ErrorCallback callback, String message, int kind) {
        this.kind =
                kind;
        this.callback =
                callback;
        this.message =
                message;
    }
}
