/*
 * Handles the body-less response of a request from the subscription management activity. On
 * success the loading view is shown and a DispatchRunnable built from this callback runs on a
 * single-thread executor. An error response or a network failure hides the loading view and shows
 * a message.
 */
package app.callbacks;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.handlers.DispatchRunnable;
import errors.ErrorParser;
import app.support2.ErrorLogger;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class IxdaTixManageCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public IxdaTixManageCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // The loading view stays up through the follow-up work instead of being hidden, unlike
            // both error paths.
            this.activity.loadingView.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(this));
            // After shutdown the executor takes no new tasks, and its thread ends once the single
            // task is done.
            executor.shutdown();
        } else {
            this.activity.loadingView.hide();

            ErrorResponse errorResponse = ErrorParser.parseError(response);
            // Falls back to the oops string when the error body cannot be parsed or holds no error
            // object.
            ErrorLogger.showErrorMessage(this.activity, (errorResponse != null && errorResponse.getError() != null) ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.activity.loadingView.hide();

        ErrorLogger.showErrorResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
