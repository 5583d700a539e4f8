/*
 * Handles the result of submitting a content report: success opens the submitted screen and closes
 * the report screen, and anything else shows an error message. The loading view is hidden first in
 * every outcome, so it does not stay up.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.support2.ErrorLogger;
import errors.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportSubmitCallback implements Callback<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public ReportSubmitCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        activity.loadingView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            activity.startActivity(new Intent(activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            activity.supportFinishAfterTransition();
        } else {
            // For an error status the parsed body's message is preferred; if nothing parses or it
            // carries no error, the generic oops string is shown.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String err;
            if (errorResponse != null && errorResponse.getError() != null) {
                err = errorResponse.getError().getMessage();
            } else {
                err = activity.getString(R.string.oops_error);
            }
            ErrorLogger.show(activity, err);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable throwable) {
        activity.loadingView.setVisibility(View.GONE);
        // A failure with no response, such as a network error, gets a separate try-again-later
        // message.
        String err = activity.getString(R.string.something_went_wrong_please_try_again_later);
        ErrorLogger.show(activity, err);
    }
}
