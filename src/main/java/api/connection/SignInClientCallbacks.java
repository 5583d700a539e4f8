/*
 * Per-client callbacks that route connection results to apiManager. Method a defers handling by
 * posting a ConnectionFailureTask to apiManager.O1, while onSignInFailed acts at once. Both depend
 * on an n_2 being registered for apiKey in apiManager.K1. signInClient, requestedScopes and
 * signInRequested start empty and are read and set by ConnectionFailureTask.
 */
package api.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.b_2;
import com.google.android.gms.common.internal.d_2;

import java.util.Set;

import api.LocationApi;
import text.StringUtil;
import util.Checks;

public final class SignInClientCallbacks implements b_2.c_2, SignInFailureListener {

    public SignInClientCallbacks(c_2 apiManager, LocationApi.Client client, ApiKey apiKey) {
        this.apiManager = apiManager;
        this.signInClient = null;
        this.requestedScopes = null;
        this.signInRequested = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    public final void onSignInFailed(ConnectionResult result) {
        n_2 clientHolder = this.apiManager.K1.get(this.apiKey);
        // If no n_2 is registered for this key, the failure is dropped without any disconnect.
        if (clientHolder != null) {
            Checks.checkHandlerThread(clientHolder.m.O1);
            LocationApi.Client apiClient = clientHolder.b;
            String name = apiClient.getClass().getName();
            String valueOf = String.valueOf(result);
            // The builder is presized for the class name, the result text and 25 fixed characters:
            // 19 in "onSignInFailed for " and 6 in " with ".
            apiClient.disconnect(StringUtil.concat(new StringBuilder(name.length() + 25 + valueOf.length()), "onSignInFailed for ", name, " with ", valueOf));
            clientHolder.t(result, null);
        }
    }

    @Override
    public final void a(ConnectionResult result) {
        this.apiManager.O1.post(new ConnectionFailureTask(this, result));
    }

    public final c_2 apiManager;

    public final ApiKey<?> apiKey;

    public final LocationApi.Client client;

    public Set<Scope> requestedScopes;

    public d_2 signInClient;

    public boolean signInRequested;
}
