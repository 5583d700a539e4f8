// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

public final class CardParams {
    final String number;
    final int expMonth;
    final int expYear;
    final String cvc;
    private String name;
    private String currency;
    private Address address;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(number);
    }

    public String getLast4() {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
