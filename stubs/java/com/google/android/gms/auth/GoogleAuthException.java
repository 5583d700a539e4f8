// Stand-in for Google auth tokens (com.google.android.gms:play-services-auth-base), not the real one.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
