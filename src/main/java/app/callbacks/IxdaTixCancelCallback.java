package app.callbacks;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import u6.ErrorParser;
import app.support2.ErrorLogger;

public class IxdaTixCancelCallback implements sz.d_2<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public IxdaTixCancelCallback(IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(sz.b_2<Void> call, sz.y_2<Void> response) {
        // Hidden first, so the spinner goes away whatever the outcome.
        this.activity.loadingView.hide();

        if (response.a()) {
            this.activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            // Shows the server's own message when the parsed error carries one, otherwise the
            // generic oops string.
            ErrorLogger.showErrorMessage(this.activity, (errorResponse != null && errorResponse.getError() != null) ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void b(sz.b_2<Void> call, Throwable t) {
        this.activity.loadingView.hide();

        // Call failures get the generic try-again message instead.
        ErrorLogger.showErrorResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
