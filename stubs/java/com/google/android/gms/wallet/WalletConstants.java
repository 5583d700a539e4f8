// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), not the real one.
package com.google.android.gms.wallet;

/** The Google Pay environments. */
public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
