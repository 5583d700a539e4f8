// Stand-in for Google auth tokens (com.google.android.gms:play-services-auth-base), not the real one.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** There is no Google account service here, so no token can be had. */
    public static String getToken(Context context, Account account, String scope) throws IOException {
        throw new IOException("no Google account service");
    }

    /** Nothing is cached here, so there is no token to clear. */
    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
    }
}
