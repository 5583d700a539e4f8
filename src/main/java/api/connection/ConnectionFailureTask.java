/*
 * Runnable that SignInClientCallbacks posts to apiManager.O1 to act on a connection result; it
 * does nothing unless apiManager.K1 holds an n_2 for the owner's apiKey. If result.N() is true, it
 * sets signInRequested and asks the client for its remote service; otherwise it passes the result
 * to that n_2 through t.
 */
package api.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.n_2;

import api.LocationApi;

public final class ConnectionFailureTask implements Runnable {

    public ConnectionFailureTask(SignInClientCallbacks owner, ConnectionResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInClientCallbacks callbacks = this.owner;
        n_2 clientHolder = callbacks.apiManager.K1.get(callbacks.apiKey);
        if (clientHolder != null) {
            if (this.result.N()) {
                this.owner.signInRequested = true;
                if (this.owner.client.requiresSignIn()) {
                    // A client that requires sign-in needs signInClient to be set; while it is
                    // still null nothing is requested.
                    if (this.owner.signInRequested && this.owner.signInClient != null) {
                        this.owner.client.getRemoteService(this.owner.signInClient, this.owner.requestedScopes);
                    }
                } else {
                    try {
                        LocationApi.Client client = this.owner.client;
                        client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        this.owner.client.disconnect("Failed to get service from broker.");
                        clientHolder.t(new ConnectionResult(10), null);
                    }
                }
            } else {
                clientHolder.t(this.result, null);
            }
        }
    }

    public final SignInClientCallbacks owner;
    public final ConnectionResult result;
}
