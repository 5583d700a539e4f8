/*
 * Lists the checkout payment methods, each built with an int code.
 */
package com.soltator.checkout;

public enum CheckoutPaymentMethod {
	GOOGLE_PAY(1),
	CREDIT_CARD(2),
	IDEAL(3),
	GIROPAY(3),
	PAYPAL(4);
	
	CheckoutPaymentMethod(int value) {
	}
}
