/*
 * Connects the app to Google Play services for sign-in, saved credentials and location.
 * buildGoogleClient creates the shared googleApiClient with the credentials, location and Google
 * sign-in APIs; the client is auto-managed by activity when that field is set first.
 * resolveCredential routes a saved Credential by its account type to Google silent sign-in,
 * Facebook login, or email and password login, and a Google result is either handled at once by
 * handleSignInResult or handed to SignInResultForwarder. saveCredential parks a credential in
 * pendingCredential until the client is connected, and onConnected retries it.
 */
package app.support2;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import login.AccountLogin;

public class GoogleSignInHelper {

    public static final int NO_REQUEST = 0;

    public final Context context;
    /**
     * Must be set before buildGoogleClient for the client to be auto-managed; it also hosts save
     * resolutions and is passed to stopAutoManage.
     */
    public FragmentActivity activity = null;
    public GoogleApiClient googleApiClient;
    public Credential savedCredential;
    /**
     * Credential queued for saving: set by saveCredential, cleared once a save succeeds or fails
     * without resolution, and retried when the client connects.
     */
    public Credential pendingCredential;
    public boolean signInRequested = false;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    /**
     * Replaces googleApiClient on every call. A non-null preferred account restricts sign-in to
     * that account name, as resolveCredential does with the credential's id.
     */
    public void buildGoogleClient(String preferredGoogleAccount) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");

        if (preferredGoogleAccount != null) {
            builder.setAccountName(preferredGoogleAccount);
        }

        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(context);
        GoogleApiClient.ConnectionCallbacks connectedListener = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int cause) {
                // Nothing to do when the connection is suspended.
            }

            // saveCredential returns at once for a null pending credential, so connecting with
            // nothing queued does nothing.
            @Override
            public void onConnected(Bundle bundledConnection) {
                // Now resolve the pending save request.
                saveCredential(pendingCredential);
            }
        };
        clientBuilder.addConnectionCallbacks(connectedListener);

        GoogleApiClient.OnConnectionFailedListener connectFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.w("k2", "onConnectionFailed");
            }
        };

        clientBuilder.addOnConnectionFailedListener(connectFailedListener);

        clientBuilder.addApi(Auth.CREDENTIALS_API);
        clientBuilder.addApi(LocationServices.API);

        // Add the sign-in API with its options and implied scopes.
        // The options must be built before registration, because the implied scopes are taken from
        // them.
        GoogleSignInOptions signInOptions = builder.build();
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);

        // enableAutoManage connects the client when the activity starts and disconnects it when it
        // stops; without an activity this method does not connect the client, so saves stay
        // pending.
        if (activity != null) {
            clientBuilder.enableAutoManage(activity, 0,
                    new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.w("k2", "onConnectionFailed:" + connectionResult);
                        }
                    });
        }

        // enableAutoManage permits one client per id per activity, so a second build for the same
        // activity without disconnectClient in between throws IllegalStateException; it is logged
        // and googleApiClient keeps its previous value, possibly null.
        try {
            googleApiClient = clientBuilder.build();
        } catch (IllegalStateException ex) {
            Log.e("k2", "IllegalStateException: " + ex);
        }
    }

    /**
     * Frees auto-manage id 0 on the activity so the next buildGoogleClient can register again;
     * googleApiClient must already be built.
     */
    public void disconnectClient() {
        googleApiClient.stopAutoManage(activity);
    }

    /**
     * Google credentials rebuild the client for that account and sign in silently. Facebook and
     * every other type show the progress layout of the callback, which must then be an OOTB
     * instance or the cast throws ClassCastException.
     */
    public final void resolveCredential(Credential credential, final SignInCallback callback) {
        if ("https://accounts.google.com".equals(credential.getAccountType())) {

            buildGoogleClient(credential.getId());

            // Silent sign-in with the credential's account, using the saved result while it is still valid.
            OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(this.googleApiClient);

            // isDone is true when a cached, still-valid result exists, so handleSignInResult runs
            // synchronously on this thread; otherwise SignInResultForwarder receives the result
            // later, together with this helper and the callback.
            if (pendingResult.isDone()) {
                handleSignInResult(pendingResult.get(), callback);
            } else {
                SignInResultForwarder resultForwarder = new SignInResultForwarder(this, callback);
                pendingResult.setResultCallback(resultForwarder);
            }

        } else if ("https://www.facebook.com".equals(credential.getAccountType())) {
            OOTB ootb = (OOTB) callback;
            ootb.binding.progressLayout.setVisibility(View.VISIBLE);
            ootb.startFacebookLogin(true, false);
        } else {
            // Any account type other than the two URLs is treated as an email and password
            // credential.
            String email = credential.getId(); // E-mail address
            String password = credential.getPassword(); // Password
            OOTB ootb = (OOTB) callback;
            ootb.binding.progressLayout.setVisibility(View.VISIBLE);
            AccountLogin.loginAsync(email, password);
        }
    }

    /**
     * Returns silently on a null credential or before any client is built. Otherwise the
     * credential replaces pendingCredential and is saved now only if the client is connected; a
     * disconnected client leaves it for onConnected.
     */
    public final void saveCredential(Credential credential) {
        if (credential == null) {
            return;
        }

        if (googleApiClient == null) {
            return;
        }

        // Keep the credential so it can be saved once the client is connected.
        pendingCredential = credential;

        if (!googleApiClient.isConnected()) {
            return;
        }

        // Request code 3 is used when a failure status carries a resolution, which
        // ResolvingResultCallbacks starts from activity; both outcome methods clear
        // pendingCredential so a later connect does not save it again.
        Auth.CredentialsApi.save(googleApiClient, pendingCredential).setResultCallback(new ResolvingResultCallbacks<Status>(activity, 3) {
            @Override
            public void onSuccess(Status status) {
                Objects.toString(status);
                pendingCredential = null;
            }

            @Override
            public void onUnresolvableFailure(Status status) {
                Log.w("k2", "save:FAILURE:" + status);
                pendingCredential = null;
            }
        });
    }

    /**
     * Returns early without a client. A null or failed result only logs. A success starts
     * GoogleSignInTask on its own thread and then saves a Google-type credential built from the
     * account. Exceptions from either step go to logException instead of the caller.
     */
    public final void handleSignInResult(GoogleSignInResult result, SignInCallback callback) {
        Objects.toString(result == null ? "null" : result.getStatus());
        CoreApplication.instance.log("handleGoogleSignIn");

        if (googleApiClient == null) {
            return;
        }

        String id;
        String display;
        Uri uri;
        boolean success;

        try {
            success = result != null && result.isSuccess();

            if (success) {
                // get information to create credential from.
                GoogleSignInAccount acct = result.getSignInAccount();

                googleApiClient = googleApiClient;
                if (result.isSuccess()) {
                    // Continue the sign-in in a separate thread.
                    new GoogleSignInTask(this, result, googleApiClient, callback).start();
                }

                // A missing account falls back to empty name fields and Uri.EMPTY rather than
                // null.
                id = acct != null ? acct.getEmail() : "";
                display = acct != null ? acct.getDisplayName() : "";
                uri = acct != null ? acct.getPhotoUrl() : Uri.EMPTY;

                CoreApplication.instance.log("email: " + id);
                CoreApplication.instance.log("displayName: " + display);
                CoreApplication.instance.log("photoUrl: " + uri);

                // Save the credential for later sign-ins.
                Credential credential = new Credential.Builder(id)
                        .setName(display)
                        .setProfilePictureUri(uri)
                        .setAccountType("https://accounts.google.com")
                        .build();

                saveCredential(credential);
            }
        } catch (Exception e) {
            CoreApplication.instance.logException(e);
        }
    }


    /**
     * Returns null unless a client exists and fine location permission is granted, 0 being
     * PackageManager.PERMISSION_GRANTED. It must run off the main thread because of the blocking
     * connect.
     */
    public Location getLastLocation(Context rxContext) {
        // If we have a GoogleApiClient.
        if (googleApiClient != null && ContextCompat.checkSelfPermission(rxContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;

            // Get the latest known location (like GPS or previous updates).
            final Location lastKnownLocation = fusedLocationApi.getLastLocation(googleApiClient);

            // Build a new client for the location services and connect it, waiting at most 5 seconds.
            GoogleApiClient.Builder locationClientBuilder = new GoogleApiClient.Builder(rxContext);
            locationClientBuilder.addApi(LocationServices.API);
            GoogleApiClient locationClient = locationClientBuilder.build();
            TimeUnit unit = TimeUnit.SECONDS;
            // Throws on the main thread, because the connect blocks for up to 5 seconds.
            locationClient.blockingConnect(5L, unit);

            // High accuracy, a single update.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(100);
            locationRequest.setNumUpdates(1);
            if (locationClient.isConnected()) {
                // await caps the wait for the request's status at 3 seconds; the fix itself
                // arrives on the main looper through the listener.
                fusedLocationApi.requestLocationUpdates(locationClient, locationRequest, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The fix is copied into the cached Location object, which is what the
                        // method returns; with no cached location the fix is dropped and the
                        // result stays null.
                        if (lastKnownLocation != null) {
                            lastKnownLocation.set(location);
                        }
                    }
                }, Looper.getMainLooper()).await(3L, unit);
            }

            // Only the temporary client is disconnected; googleApiClient is left as it was.
            locationClient.disconnect();

            return lastKnownLocation;
        } else {
            return null;
        }
    }

    /**
     * Declares no methods; it only types the callback passed through resolveCredential,
     * handleSignInResult, GoogleSignInTask and SignInResultForwarder.
     */
    public interface SignInCallback {
    }
}
