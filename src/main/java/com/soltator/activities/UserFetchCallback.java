/*
 * Completes a merge after the server accepts it by fetching the user. On a successful reply with a
 * body, it copies the merge flag into the activity, hides the progress bar and hands the user to
 * onPlaceSynced with type 2. An error or empty reply goes back to
 * MergeAccountCallback.onMergeFailed.
 */
package com.soltator.activities;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.support2.ProfileOnboarding;

public class UserFetchCallback implements Callback<UserBackend> {
    public final MergeAccountCallback mergeCallback;

    public UserFetchCallback(MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Set before onPlaceSynced, which reads mergedAccount to decide whether to wipe local
            // data.
            mergeCallback.activity.mergedAccount = mergeCallback.merge;
            mergeCallback.activity.progressBar.setVisibility(View.GONE);
            UserBackend user = response.body();
            mergeCallback.activity.onPlaceSynced(user, 2);
            ProfileOnboarding.initialized = false;
        } else {
            mergeCallback.onMergeFailed();
        }
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {
        mergeCallback.onMergeFailed();
    }
}
