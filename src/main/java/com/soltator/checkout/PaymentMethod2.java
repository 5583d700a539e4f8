package com.soltator.checkout;

public enum PaymentMethod2 {
	GOOGLE_PAY(1),
	CREDIT_CARD(2),
	IDEAL(3),
	GIROPAY(3),
	PAYPAL(4);
	
	/**
	 * The constructor keeps no field, so the numbers affect neither equality nor ordinal.
	 */
	PaymentMethod2(int value) {
	}
}
