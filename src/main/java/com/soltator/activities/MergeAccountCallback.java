/*
 * Handles the server's reply to the account-merge request that RegisterActivity.mergeAccount
 * sends. A successful reply starts a user fetch, and that fetch's UserFetchCallback keeps this
 * object to read its activity, merge flag and provider. An HTTP error, a transport error here or a
 * failed fetch there all end in onMergeFailed.
 */
package com.soltator.activities;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;

import soltator.web.app.R;

public class MergeAccountCallback implements Callback<Void> {
    public final RegisterActivity activity;
    /**
     * The force flag the merge was sent with; on a successful fetch, UserFetchCallback copies it
     * into activity.mergedAccount.
     */
    public final boolean merge;
    public final RegisterActivity.LoginProvider provider;

    public MergeAccountCallback(RegisterActivity activity, boolean merge, RegisterActivity.LoginProvider provider) {
        this.activity = activity;
        this.merge = merge;
        this.provider = provider;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            activity.restInterface.getUser(null).enqueue(new UserFetchCallback(this));
        } else {
            // When the server's error message can be parsed, it is toasted before the general
            // failure handling runs.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            if (errorResponse != null && errorResponse.getError() != null) {
                CoreApplication.showToast(errorResponse.getError().getMessage());
            }
            onMergeFailed();
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        onMergeFailed();
    }

    /**
     * FB and EMAIL show the same combine-failed error. GOOGLE goes to showGoogleLoginFailed, which
     * does nothing while a Google login is pending.
     */
    public final void onMergeFailed() {
        activity.dismissProgress();
        activity.progressBar.setVisibility(View.GONE);

        if (provider == RegisterActivity.LoginProvider.FB) {
            activity.showError(activity.getString(R.string.combine_with_account_failed));
        } else if (provider == RegisterActivity.LoginProvider.EMAIL) {
            activity.showError(activity.getString(R.string.combine_with_account_failed));
        } else if (provider == RegisterActivity.LoginProvider.GOOGLE) {
            activity.showGoogleLoginFailed();
        }
    }
}
