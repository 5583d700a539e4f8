// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

public final class SourceParams {
    private final CardParams cardParams;

    private SourceParams(CardParams cardParams) {
        this.cardParams = cardParams;
    }

    public static SourceParams createCardParams(CardParams cardParams) {
        return new SourceParams(cardParams);
    }
}
