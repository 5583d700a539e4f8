package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The answer of Google Pay (PaymentData JSON): the shipping address and email it gives.
 */
public class GooglePaymentMethod implements Serializable {
    public Address shippingAddress;
    public String email;

    public static class Address implements Serializable {
        public String name;
        public String address1;
        public String address2;
        public String address3;
        public String locality;
        public String administrativeArea;
        public String postalCode;
        public String countryCode;
        public String phoneNumber;
    }
}
