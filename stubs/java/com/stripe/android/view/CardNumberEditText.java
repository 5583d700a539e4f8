// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.view;

import android.content.Context;

import com.stripe.android.model.CardBrand;

public class CardNumberEditText extends StripeEditText {
    public CardNumberEditText(Context context) {
        super(context);
    }

    public CardBrand getCardBrand() {
        return CardBrand.fromCardNumber(getText() == null ? "" : getText().toString());
    }

    /** 12 to 19 digits that pass the Luhn check. */
    public boolean isCardNumberValid() {
        String digits = getText() == null ? "" : getText().toString().replaceAll("[ -]", "");
        if (!digits.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
