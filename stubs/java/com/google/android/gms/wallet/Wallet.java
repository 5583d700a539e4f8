// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), not the real one.
package com.google.android.gms.wallet;

import android.app.Activity;

/** Entry point of the Google Pay client. */
public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity, options);
    }

    /** Which Google Pay environment the client talks to. */
    public static final class WalletOptions {
        public final int environment;

        WalletOptions(Builder builder) {
            this.environment = builder.environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_TEST;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
