/*
 * Connection callbacks plus a sign-in result that reports the failure, its API and the
 * signInOptional flag.
 */
package api.connection;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

public interface SignInCallbacks extends GoogleApiClient.ConnectionCallbacks {
    void onSignInResult(ConnectionResult result, Api<?> api, boolean signInOptional);
}
