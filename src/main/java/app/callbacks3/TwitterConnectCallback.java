/*
 * Handles the server's reply to connecting a Twitter account from the review-actions screen. It
 * turns the Twitter share toggle on when the reply succeeds, and off when it fails. An error
 * message is shown when the server sends one, or the generic error on a transport failure.
 */
package app.callbacks3;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.ErrorResponse;

import app.feed.ReviewExtrasAdapter.ShareTarget;

import errors.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class TwitterConnectCallback implements Callback<Void> {
    /**
     * Gives access to the review-actions fragment, whose view model holds the share toggles
     * changed here.
     */
    public final ReviewActionsTwitterCallback parent;

    public TwitterConnectCallback(ReviewActionsTwitterCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        ShareTarget twitter = ShareTarget.TWITTER;
        int i = ReviewActionsFragment.INITIAL_STATE;
        response.isSuccessful();
        if (response.isSuccessful()) {
            // A 2xx reply enables Twitter sharing and skips all error handling.
            this.parent.fragment.viewModel.setActionEnabled(twitter, true);
            return;
        }
        Log.w("ReviewActionsFragment", "message: " + response.raw().message());
        // The toggle is switched off before the error is parsed, so it reflects the failed
        // connection even if no message can be shown.
        this.parent.fragment.viewModel.setActionEnabled(twitter, false);
        ErrorResponse errorResponse = ErrorParser.parseError(response);
        // Only a parsed server error produces a message. If the body cannot be parsed, nothing is
        // shown beyond the warning log.
        if (errorResponse != null && errorResponse.getError() != null) {
            CoreApplication.showErrorMessage(errorResponse.getError().getMessage());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable e) {
        int i = ReviewActionsFragment.INITIAL_STATE;
        Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
        ReviewActionsFragment reviewActionsFragment = this.parent.fragment;
        ShareTarget shareTarget = ShareTarget.TWITTER;
        // A transport failure also disables Twitter sharing, then shows the generic error string.
        reviewActionsFragment.viewModel.setActionEnabled(shareTarget, false);
        CoreApplication.showError(R.string.error);
    }
}
