// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

public final class PaymentMethod {
    public static final class BillingDetails {
        public final Address address;
        public final String email, name, phone;

        BillingDetails(Builder b) {
            address = b.address; email = b.email; name = b.name; phone = b.phone;
        }

        public static final class Builder {
            private Address address;
            private String email, name, phone;

            public Builder setAddress(Address address) { this.address = address; return this; }

            public Builder setEmail(String email) { this.email = email; return this; }

            public Builder setName(String name) { this.name = name; return this; }

            public Builder setPhone(String phone) { this.phone = phone; return this; }

            public BillingDetails build() { return new BillingDetails(this); }
        }
    }
}
