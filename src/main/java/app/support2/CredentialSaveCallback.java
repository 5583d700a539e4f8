/*
 * Passes the result of a credential save to an optional ResultCallback: success calls onSuccess,
 * and a failure the base class cannot resolve is logged and calls onError. Resolvable failures are
 * left to ResolvingResultCallbacks, which starts the resolution on the given activity with the
 * given request code.
 */
package app.support2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

import callbacks.ResultCallback;

/**
 * Callback for saving a credential.
 */
public class CredentialSaveCallback extends ResolvingResultCallbacks {
    public final ResultCallback callback;

    public CredentialSaveCallback(GoogleSignInHelper googleSignInHelper, Activity activity, int requestCode, ResultCallback resultCallback) {
        super(activity, requestCode);
        callback = resultCallback;
    }

    @Override
    public void onSuccess(Result r) {
        Status savedCredential = (Status) r;
        Objects.toString(savedCredential);
        // Null when GoogleSignInTask starts the save, as it passes no callback.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onUnresolvableFailure(Status status) {
        Log.w("k2", "CredentialsApi onUnresolvableFailure: " + status);
        if (callback != null) {
            callback.onError();
        }
    }
}
