// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class PaymentMethodCreateParams {
    private final Card card;
    private final PaymentMethod.BillingDetails billingDetails;
    private final JSONObject googlePayResult;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails, JSONObject googlePayResult) {
        this.card = card;
        this.billingDetails = billingDetails;
        this.googlePayResult = googlePayResult;
    }

    public static PaymentMethodCreateParams createCard(CardParams cardParams) {
        return new PaymentMethodCreateParams(new Card(cardParams.number, cardParams.expMonth, cardParams.expYear, cardParams.cvc), null, null);
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails, null);
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) {
        return new PaymentMethodCreateParams(null, null, googlePayPaymentData);
    }

    public Card getCard() {
        return card;
    }

    public static final class Card implements Parcelable {
        final String number;
        final int expMonth;
        final int expYear;
        final String cvc;

        Card(String number, int expMonth, int expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeInt(expMonth);
            dest.writeInt(expYear);
            dest.writeString(cvc);
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), in.readInt(), in.readInt(), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
