package app.util;

import com.soltator.restmanager.vivinomodels.CartBackend;

/** Which kinds of payment the merchant of a cart takes. */
public final class CartCheck {
    private CartCheck() {
    }

    /** Whether the cart's payment_methods flags hold the kind: 1 card, 2 invoice. */
    public static boolean supportsPayment(int kind, CartBackend cart) {
        return cart != null && (cart.payment_methods & kind) != 0;
    }
}
