package api.connection;

import com.google.android.gms.common.ConnectionResult;

import api.ApiClient;
import api.LocationApi;

public interface SignInCallbacks extends ApiClient.ConnectionCallbacks {
    /**
     * Carries the failed result together with the api it came from and whether sign-in was
     * optional for it.
     */
    void onSignInResult(ConnectionResult result, LocationApi<?> api, boolean signInOptional);
}
