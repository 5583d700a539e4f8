/*
 * Handles the server reply to an account-merge request sent by WelcomebackActivity.mergeAccount. A
 * successful reply re-enables the sign-in item and fetches the user, handing itself to a
 * UserCallback so that callback can reach the activity and the combine flag. A failed reply
 * restores the screen with an error chosen by the login provider that started the merge.
 */
package com.soltator.activities;

import android.view.View;

import retrofit2.Response;

import soltator.web.app.R;

public class MergeCallback implements retrofit2.Callback<Void> {
    public final WelcomebackActivity activity;
    /**
     * Not applied at once: UserCallback copies it into the activity's combineAccounts only after
     * the user fetch succeeds.
     */
    public final boolean combine;
    public final RegisterActivity.LoginProvider provider;

    public MergeCallback(WelcomebackActivity activity, boolean combineAccounts, RegisterActivity
            .LoginProvider provider) {
        this.activity = activity;
        combine = combineAccounts;
        this.provider = provider;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            WelcomebackActivity.setMenuItemEnabled(activity, activity.signInItem, true);
            activity.restInterface.getUser(null).enqueue(new UserCallback(MergeCallback.this));
        } else {
            // A non-2xx reply goes through onFailure with a null Throwable, so both kinds of
            // failure share one recovery path.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        activity.dismissProgress();
        WelcomebackActivity.setMenuItemEnabled(activity, activity.signInItem, true);
        // A provider other than these three only dismisses progress and re-enables the sign-in
        // item.
        if (provider == RegisterActivity.LoginProvider.FB) {
            String msg = activity.getString(R.string
                    .combine_with_account_failed);
            activity.showErrorDialog(msg);
        } else if (provider == RegisterActivity.LoginProvider.EMAIL) {
            String msg = activity.getString(R.string
                    .combine_with_account_failed);
            activity.showErrorDialog(msg);
            activity.loginLayout.setVisibility(View.VISIBLE);
            activity.signingInLayout.setVisibility(View.GONE);
            activity.incorrectText.setVisibility(View.VISIBLE);
            if (activity.signInItem != null) {
                activity.signInItem.setEnabled(true);
            }
        } else if (provider == RegisterActivity.LoginProvider.GOOGLE) {
            /*if user was not able to combine accounts */
            activity.showGoogleLoginFailed();
        }
    }


}
