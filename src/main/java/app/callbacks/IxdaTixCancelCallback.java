/*
 * Handles the body-less response of a request started from the subscription management activity.
 * The loading view is hidden on every outcome. Success closes the activity with its exit
 * transition, and an error response or a network failure shows a message.
 */
package app.callbacks;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import errors.ErrorParser;
import app.support2.ErrorLogger;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class IxdaTixCancelCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public IxdaTixCancelCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Hidden before branching, so no path leaves the spinner visible.
        this.activity.loadingView.hide();

        if (response.isSuccessful()) {
            this.activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            // Shows the server's message when the error body parses and carries an error object;
            // otherwise the generic oops string is used.
            ErrorLogger.showErrorMessage(this.activity, (errorResponse != null && errorResponse.getError() != null) ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.activity.loadingView.hide();

        ErrorLogger.showErrorResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
