// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

public final class SetupIntent implements StripeIntent {
    private final String id;
    private final StripeIntent.Status status;
    private final Error lastSetupError;

    public SetupIntent(String id, StripeIntent.Status status, Error lastSetupError) {
        this.id = id;
        this.status = status;
        this.lastSetupError = lastSetupError;
    }

    public String getId() {
        return id;
    }

    public StripeIntent.Status getStatus() {
        return status;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }

    public static final class Error {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
