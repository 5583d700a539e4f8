// Stand-in for the Dyneti card scanner (com.dyneti.android.dyscan:dyscan), not the real one.
package com.dyneti.android.dyscan;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {
    public final String cardNumber;
    public final Integer expiryMonth;
    public final Integer expiryYear;

    public CreditCard(String cardNumber, Integer expiryMonth, Integer expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeValue(expiryMonth);
        dest.writeValue(expiryYear);
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()), (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
