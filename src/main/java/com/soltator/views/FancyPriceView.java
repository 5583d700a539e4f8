/*
 * Formats a price with the app's average-price formatter and price locale. It then sets to 60%
 * size the text before the first digit, the text after the last digit, and the trailing fraction
 * part, leaving the whole-number digits full size. A null backend price clears the text.
 */
package com.soltator.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Currency;

/** A price in large digits, with the currency sign and the cents set smaller. */
public class FancyPriceView extends AppCompatTextView {

    public FancyPriceView(Context context) {
        super(context);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(CheckoutPriceBackend price) {
        if (price == null) {
            reset();
            return;
        }
        // Currency.getInstance throws IllegalArgumentException for a code it does not know; a null
        // code is passed on as a null currency.
        setPrice(price.amount, price.currency != null ? Currency.getInstance(price.currency) : null);
    }

    public void setPrice(float amount, Currency currency) {
        String text = TextUtils.avgPriceFormatterWithZeroes(amount, currency != null ? currency.getCurrencyCode() : null, CoreApplication.priceLocale);
        SpannableString spannable = new SpannableString(text);
        int firstDigit = -1;
        int lastDigit = -1;
        // Records the first and last digit positions in the formatted text; -1 means no digit was
        // found.
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                if (firstDigit < 0) {
                    firstDigit = i;
                }
                lastDigit = i;
            }
        }
        // Applies only when something comes before the first digit; 0 means the text starts with a
        // digit.
        if (firstDigit > 0) {
            spannable.setSpan(new RelativeSizeSpan(0.6F), 0, firstDigit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (lastDigit >= 0 && lastDigit + 1 < text.length()) {
            spannable.setSpan(new RelativeSizeSpan(0.6F), lastDigit + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // getDefaultFractionDigits returns -1 for pseudo-currencies, which is clamped to 0.
        // Without a currency, 2 decimals are assumed.
        int decimals = currency != null ? Math.max(currency.getDefaultFractionDigits(), 0) : 2;
        // The span covers the separator plus the fraction digits. For "$12.50": firstDigit 1,
        // lastDigit 5, decimals 2, so characters 3 to 5 (".50") shrink. The check keeps at least
        // one whole digit outside the span.
        if (decimals > 0 && lastDigit - decimals > firstDigit) {
            spannable.setSpan(new RelativeSizeSpan(0.6F), lastDigit - decimals, lastDigit + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    public void reset() {
        setText(null);
    }
}
