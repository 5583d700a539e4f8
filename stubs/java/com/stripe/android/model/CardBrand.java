// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), not the real one.
package com.stripe.android.model;

/** Card brands told apart by the leading digits of the number. */
public enum CardBrand {
    AmericanExpress("American Express", 4, "34", "37"),
    Discover("Discover", 3, "60", "64", "65"),
    JCB("JCB", 3, "35"),
    DinersClub("Diners Club", 3, "300", "301", "302", "303", "304", "305", "309", "36", "38", "39"),
    Visa("Visa", 3, "4"),
    MasterCard("MasterCard", 3, "2221", "2222", "2223", "2224", "2225", "2226", "2227", "2228", "2229", "223", "224", "225", "226", "227", "228", "229", "23", "24", "25", "26", "270", "271", "2720", "50", "51", "52", "53", "54", "55", "67"),
    UnionPay("UnionPay", 3, "62"),
    Unknown("Unknown", 3);

    private final String displayName;
    private final int cvcLength;
    private final String[] prefixes;

    CardBrand(String displayName, int cvcLength, String... prefixes) {
        this.displayName = displayName;
        this.cvcLength = cvcLength;
        this.prefixes = prefixes;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isValidCvc(String cvc) {
        return cvc != null && cvc.trim().matches("[0-9]+") && cvc.trim().length() == cvcLength;
    }

    public static CardBrand fromCardNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        for (CardBrand brand : values()) {
            for (String prefix : brand.prefixes) {
                if (digits.startsWith(prefix)) return brand;
            }
        }
        return Unknown;
    }
}
