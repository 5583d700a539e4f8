/*
 * Handles the user fetch that follows a successful merge, reaching the activity through the
 * MergeCallback it was built with. A returned user with a positive id finishes sign-in through
 * onPlaceSynced; any other outcome shows an inline error plus a dialog.
 */
package com.soltator.activities;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Response;

import app.support2.ProfileOnboarding;

import soltator.web.app.R;

public class UserCallback implements retrofit2.Callback<UserBackend> {
    public final MergeCallback mergeCallback;
    public UserCallback(MergeCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public void onResponse(retrofit2.Call<UserBackend> call, Response<UserBackend> response) {
        if (response.isSuccessful()) {
            // Set before onPlaceSynced runs, because that method reads combineAccounts to decide
            // whether to delete all local data. It is set on any successful reply, even when the
            // body turns out unusable.
            mergeCallback.activity.combineAccounts = mergeCallback.combine;
            UserBackend user = response.body();
            // A null body or an id of 0 or less counts as a failed login rather than a network
            // error.
            if (user != null && user.getId() > 0L) {
                mergeCallback.activity.onPlaceSynced(user, 2);
                /*Reset profile on boarding after merge.*/
                ProfileOnboarding.initialized = false;
            } else {
                mergeCallback.activity.showErrorMessage(mergeCallback.activity.getString(R.string
                        .the_password_is_not_correct));
                mergeCallback.activity.showErrorDialog(mergeCallback.activity.getString(R.string
                        .login_failed));
            }
        } else {
            mergeCallback.activity.showErrorMessage(mergeCallback.activity.getString(R.string
                    .try_again_when_you_are_online));
            mergeCallback.activity.showErrorDialog(mergeCallback.activity.getString(R.string
                    .networkconnectivity_title));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<UserBackend> call, Throwable t) {
        mergeCallback.activity.showErrorMessage(mergeCallback.activity.getString(R.string
                .try_again_when_you_are_online));
        mergeCallback.activity.showErrorDialog(mergeCallback.activity.getString(R.string
                .networkconnectivity_title));
    }
}
