// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.stripe.android.model.ExpirationDate;

import java.util.Calendar;

/** An MM/YY field; a full date that is not a month of this year or later is reported as an error. */
public class ExpiryDateEditText extends StripeEditText {
    public ExpiryDateEditText(Context context) {
        super(context);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (errorMessageListener != null && s.length() >= 5 && !isDateValid()) {
                    errorMessageListener.displayErrorMessage("invalid expiry date");
                }
            }
        });
    }

    public boolean isDateValid() {
        return getValidatedDate() != null;
    }

    public ExpirationDate.Validated getValidatedDate() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (!text.matches("[0-9]{1,2}/[0-9]{2}")) return null;
        String[] parts = text.split("/");
        int month = Integer.parseInt(parts[0]);
        int year = 2000 + Integer.parseInt(parts[1]);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) return null;
        return new ExpirationDate.Validated(month, year);
    }
}
