package app.support2;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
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

/**
 * Holds one client at a time. Each buildGoogleClient call replaces googleApiClient.
 */
public class GoogleSignInHelper {

    public static final int NO_REQUEST = 0;

    public final Context context;
    public FragmentActivity activity = null;
    public r6.e_2 googleApiClient;
    public Credential savedCredential;
    public Credential pendingCredential;
    public boolean signInRequested = false;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    public void buildGoogleClient(String preferredGoogleAccount) {
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.M1);
        builder.d = true;
        builder.d("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        builder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

        if (preferredGoogleAccount != null) {
            q4.b_2.n(preferredGoogleAccount);
            builder.f = new Account(preferredGoogleAccount, "com.google");
        }

        r6.e_2.a_2 clientBuilder = new r6.e_2.a_2(context);
        r6.e_2.b_2 connectedListener = new r6.e_2.b_2() {
            @Override
            public void l(int cause) {
                // Nothing to do when the connection is suspended.
            }

            @Override
            public void n(Bundle bundledConnection) {
                // Now resolve the pending save request.
                saveCredential(pendingCredential);
            }
        };
        clientBuilder.n.add(connectedListener);

        r6.e_2.c_2 connectFailedListener = new r6.e_2.c_2() {
            @Override
            public void m(ConnectionResult connectionResult) {
                Log.w("k2", "onConnectionFailed");
            }
        };

        clientBuilder.o.add(connectFailedListener);

        clientBuilder.a((r6.a_2) h6.a_2.a);

        // Add the sign-in API with its options and implied scopes.
        r6.a_2 signInApi = h6.a_2.b;
        // The options must be built before registration, because the implied scopes are taken from
        // them.
        GoogleSignInOptions signInOptions = builder.a();
        q4.b_2.q(signInApi, "Api must not be null");
        clientBuilder.g.put(signInApi, signInOptions);
        r6.a_2.e_2 apiClientBuilder = signInApi.a;
        q4.b_2.q(apiClientBuilder, "Base client builder must not be null");
        List impliedScopes = apiClientBuilder.getImpliedScopes(signInOptions);
        clientBuilder.b.addAll(impliedScopes);
        clientBuilder.a.addAll(impliedScopes);

        if (activity != null) {
            // Runs only when an activity is attached. Its failure listener is separate from the
            // one added above.
            clientBuilder.c(activity, 0,
                    new r6.e_2.c_2() {
                        @Override
                        public void m(ConnectionResult connectionResult) {
                            Log.w("k2", "onConnectionFailed:" + connectionResult);
                        }
                    });
        }

        try {
            googleApiClient = clientBuilder.b();
        } catch (IllegalStateException ex) {
            Log.e("k2", "IllegalStateException: " + ex);
        }
    }

    public void disconnectClient() {
        // Requires a built client; a null googleApiClient throws here.
        googleApiClient.p(activity);
    }

    /**
     * Dispatches on the credential's account type: Google, Facebook, or email and password. For
     * the last two branches, callback must be an OOTB or the cast throws.
     */
    public final void resolveCredential(Credential credential, final SignInCallback callback) {
        if ("https://accounts.google.com".equals(credential.y)) {

            // Replaces any previous client with one built for this credential's account.
            buildGoogleClient(credential.a);

            // Silent sign-in with the credential's account, using the saved result while it is still valid.
            n6.a_2 signInApi = h6.a_2.d;
            r6.e_2 googleApiClient = this.googleApiClient;
            Objects.requireNonNull((o6.f_2) signInApi);

            // This local shadows the field and refers to the client just built. It throws if that
            // build failed and left it null.
            Context applicationContext = googleApiClient.k();
            GoogleSignInOptions googleSignInOptions = ((o6.g_2) googleApiClient.j(h6.a_2.f)).a;
            x6.a_2 logger = o6.j_2.a;
            logger.a("silentSignIn()");

            logger.a("getEligibleSavedSignInResult()");
            Objects.requireNonNull(googleSignInOptions, "null reference");
            o6.k_2 optionsStorage = o6.k_2.a(applicationContext);
            GoogleSignInOptions savedSignInOptions;
            synchronized (optionsStorage) {
                savedSignInOptions = optionsStorage.c;
            }

            n6.c_2 result = null;
            // The stored sign-in is reused only if three things hold. The stored account must
            // equal the requested one, with two nulls counting as equal. The requested options
            // must allow reuse. The stored scopes must cover every requested scope.
            if (savedSignInOptions != null) {
                Account account1 = savedSignInOptions.d;
                Account account2 = googleSignInOptions.d;
                boolean accountsMatch;

                if (account1 == null) {
                    accountsMatch = account2 == null;
                } else {
                    accountsMatch = account1.equals(account2);
                }

                if (accountsMatch && !googleSignInOptions.x) {
                    boolean optionsMatch;
                    if (googleSignInOptions.q) {
                        optionsMatch = savedSignInOptions.q && u6.f_2.a(googleSignInOptions.H1, savedSignInOptions.H1);
                    } else {
                        optionsMatch = true;
                    }

                    if (optionsMatch) {
                        HashSet grantedScopes = new HashSet<>(savedSignInOptions.A());
                        HashSet requestedScopes = new HashSet<>(googleSignInOptions.A());
                        if (grantedScopes.containsAll(requestedScopes)) {
                            o6.k_2 accountStorage = o6.k_2.a(applicationContext);
                            GoogleSignInAccount signInAccount;
                            synchronized (accountStorage) {
                                signInAccount = accountStorage.b;
                            }
                            boolean expired = true;
                            if (signInAccount != null) {
                                // Compares the current time in seconds with the account's stored
                                // value minus 300. With 10,000 stored, the saved result stops
                                // being used from 9,700 on.
                                expired = System.currentTimeMillis() / 1000L >= signInAccount.I1 + -300L;
                            }
                            if (!expired) {
                                result = new n6.c_2(signInAccount, Status.y);
                            }
                        }
                    }
                }
            }

            s6.h_2 pendingResult;
            if (result != null) {
                logger.a("Eligible saved sign in result found");
                BasePendingResult savedResult = new r6.t_2<>(googleApiClient);
                savedResult.setResult(result);
                pendingResult = new s6.h_2<>(savedResult);
            } else {
                logger.a("trySilentSignIn()");
                com.google.android.gms.common.api.internal.b_2 silentSignIn = googleApiClient.f(new com.google.android.gms.auth.api.signin.internal.a_2(googleApiClient, applicationContext, googleSignInOptions));
                pendingResult = new s6.h_2<>(silentSignIn);
            }

            // A result that is already available is handled on this thread now. Otherwise
            // SignInResultForwarder receives it later.
            if (pendingResult.a.isReady()) {
                if (!pendingResult.a.isReady()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                } else {
                    handleSignInResult((n6.c_2) pendingResult.a.await(0L, TimeUnit.MILLISECONDS), callback);
                }
            } else {
                SignInResultForwarder resultForwarder = new SignInResultForwarder(this, callback);
                pendingResult.a.setResultCallback(resultForwarder);
            }

        } else if ("https://www.facebook.com".equals(credential.y)) {
            // The progress layout is shown before the login starts.
            OOTB ootb = (OOTB) callback;
            ((FrameLayout) ootb.binding.progressLayout).setVisibility(View.VISIBLE);
            ootb.startFacebookLogin(true, false);
        } else {
            String email = credential.a; // E-mail address
            String password = credential.x; // Password
            OOTB ootb = (OOTB) callback;
            ((FrameLayout) ootb.binding.progressLayout).setVisibility(View.VISIBLE);
            AccountLogin.loginAsync(email, password);
        }
    }

    /**
     * Does nothing for a null credential or a missing client.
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

        if (!googleApiClient.m()) {
            return;
        }

        h6.a_2.c.save(googleApiClient, pendingCredential).setResultCallback(new r6.j_2(activity, 3) {
            @Override
            public void c(r6.l_2 l_2) {
                Status status = (Status) l_2;
                Objects.toString(status);
                pendingCredential = null;
            }

            @Override
            public void d(Status status) {
                Log.w("k2", "save:FAILURE:" + status);
                pendingCredential = null;
            }
        });
    }

    /**
     * Returns early without a client. Any exception in the body is logged, not rethrown.
     */
    public final void handleSignInResult(n6.c_2 result, SignInCallback callback) {
        Objects.toString(result == null ? "null" : result.a);
        CoreApplication.instance.log("handleGoogleSignIn");

        if (googleApiClient == null) {
            return;
        }

        String id;
        String display;
        Uri uri;
        boolean success;

        try {
            success = result != null && result.a.N();

            if (success) {
                // get information to create credential from.
                GoogleSignInAccount acct = result.c;

                googleApiClient = googleApiClient;
                if (result.a.N()) {
                    // Continue the sign-in in a separate thread.
                    new GoogleSignInTask(this, result, googleApiClient, callback).start();
                }

                // A missing account yields empty strings and Uri.EMPTY, and the credential is
                // still saved.
                id = acct != null ? acct.q : "";
                display = acct != null ? acct.x : "";
                uri = acct != null ? acct.y : Uri.EMPTY;

                CoreApplication.instance.log("email: " + id);
                CoreApplication.instance.log("displayName: " + display);
                CoreApplication.instance.log("photoUrl: " + uri);

                // Save the credential for later sign-ins.
                Credential credential = new Credential(
                        id,
                        display,
                        uri,
                        null,
                        null,
                        "https://accounts.google.com",
                        null,
                        null
                );

                saveCredential(credential);
            }
        } catch (Exception e) {
            CoreApplication.instance.logException(e);
        }
    }


    /**
     * Returns null without a client or when the fine-location check does not return 0.
     */
    public Location getLastLocation(Context rxContext) {
        // If we have a GoogleApiClient.
        if (googleApiClient != null && i2.b_2.a(rxContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            l7.b_2 fusedLocationApi = l7.g_2.b;

            // Get the latest known location (like GPS or previous updates).
            final Location lastKnownLocation = fusedLocationApi.getLastLocation(googleApiClient);

            // Build a new client for the location services and connect it, waiting at most 5 seconds.
            r6.e_2.a_2 locationClientBuilder = new r6.e_2.a_2(rxContext);
            locationClientBuilder.a((r6.a_2) l7.g_2.a);
            r6.e_2 locationClient = locationClientBuilder.b();
            TimeUnit unit = TimeUnit.SECONDS;
            s6.h0_2 clientImpl = (s6.h0_2) locationClient;
            // Throws on the main thread, because the connect below blocks for up to 5 seconds.
            q4.b_2.v(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
            q4.b_2.q(unit, "TimeUnit must not be null");
            clientImpl.c.lock();
            try {
                Integer signInMode = clientImpl.W1;
                if (signInMode == null) {
                    clientImpl.W1 = s6.h0_2.t(clientImpl.P1.values(), false);
                } else if (signInMode.intValue() == 2) {
                    throw new IllegalStateException("Cannot call blockingConnect() when sign-in mode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                }
                Integer resolvedSignInMode = clientImpl.W1;
                Objects.requireNonNull(resolvedSignInMode, "null reference");
                clientImpl.x(resolvedSignInMode);
                clientImpl.d.x = true;
                s6.x0_2 connection = clientImpl.q;
                Objects.requireNonNull(connection, "null reference");
                // Blocks for up to 5 seconds. The finally block releases the lock even if this
                // throws.
                connection.b(5L, unit);
            } finally {
                clientImpl.c.unlock();
            }

            // High accuracy, a single update.
            LocationRequest locationRequest = LocationRequest.A();
            locationRequest.n1(100);
            locationRequest.m1(1);
            // Updates are requested only when the connect succeeded. The wait is up to 3 more
            // seconds, so the call can block for about 8 seconds in all.
            if (locationClient.m()) {
                fusedLocationApi.requestLocationUpdates(locationClient, locationRequest, new l7.f_2() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (lastKnownLocation != null) {
                            // Updates arrive on the main looper and write into the returned object
                            // in place. With no last known location, null is returned whatever
                            // arrives.
                            lastKnownLocation.set(location);
                        }
                    }
                }, Looper.getMainLooper()).await(3L, unit);
            }

            return lastKnownLocation;
        } else {
            return null;
        }
    }

    /**
     * Marker type. The Facebook and password branches of resolveCredential cast it to OOTB.
     */
    public interface SignInCallback {
    }
}
