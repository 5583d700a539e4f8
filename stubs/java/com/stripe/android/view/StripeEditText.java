// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public class StripeEditText extends TextInputEditText {
    private AfterTextChangedListener afterTextChangedListener;
    ErrorMessageListener errorMessageListener;
    private boolean shouldShowError;

    public StripeEditText(Context context) {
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
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        afterTextChangedListener = listener;
    }

    public void setErrorMessageListener(ErrorMessageListener listener) {
        errorMessageListener = listener;
    }

    public void setShouldShowError(boolean shouldShowError) {
        this.shouldShowError = shouldShowError;
        refreshDrawableState();
    }

    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }

    public interface ErrorMessageListener {
        void displayErrorMessage(String message);
    }
}
