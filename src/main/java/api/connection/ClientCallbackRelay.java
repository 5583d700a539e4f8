/*
 * Receives connection events and passes each one to the SignInCallbacks held in callbacks, which
 * must be attached before any event arrives. A connection failure becomes a sign-in result
 * carrying the API key and the flag given at construction.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class ClientCallbackRelay implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public ClientCallbackRelay(Api<?> apiKey, boolean signInOptional) {
        this.apiKey = apiKey;
        this.signInOptional = signInOptional;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        getCallbacks().onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        getCallbacks().onConnectionSuspended(i);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The apiKey and signInOptional are passed along so the receiver learns which API the
        // failure belongs to.
        getCallbacks().onSignInResult(result, this.apiKey, this.signInOptional);
    }

    public final SignInCallbacks getCallbacks() {
        // Throws when no callbacks are attached, so an event arriving too early fails instead of
        // being silently dropped.
        Preconditions.checkNotNull(this.callbacks, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
        return this.callbacks;
    }

    public final Api<?> apiKey;

    /**
     * Left null by the constructor; the owner must set it before the client connects.
     */
    public SignInCallbacks callbacks;

    public final boolean signInOptional;
}
