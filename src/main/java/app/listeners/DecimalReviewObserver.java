/*
 * Reacts to LiveData changes on the decimal review screen, one instance per observed value, chosen
 * by kind. The values are a ready flag that submits or defers the review, a deleted review id that
 * closes the screen with a result, a listener that brings up the review fragment, and a flag that
 * picks the review or summary fragment. Values arrive as plain Objects and are cast by kind, so
 * each instance must observe a value of the matching type.
 */
package app.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.fragments.DecimalReviewFragment;

import app.about.WineDetailViewModel;

public final class DecimalReviewObserver implements Observer {
    public final int kind;
    public final DecimalReviewActivity activity;

    public DecimalReviewObserver(final DecimalReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                Boolean value = (Boolean) object;
                Boolean trueValue = Boolean.TRUE;
                // Calling equals on TRUE treats null and false alike, so only a true value acts.
                if (trueValue.equals(value)) {
                    if (trueValue.equals(activity.viewModel.isReviewComplete.getValue())) {
                        activity.submitReview();
                    } else {
                        WineDetailViewModel viewModel = activity.viewModel;
                        // If the review is not complete, the loading indicator is cleared and a
                        // pending action is posted instead of submitting. postValue delivers both
                        // later on the main thread.
                        DecimalReviewPendingAction action = new DecimalReviewPendingAction(activity);
                        viewModel.loading.postValue(Boolean.FALSE);
                        viewModel.pendingAction.postValue(action);
                    }
                }
                break;
            }
            case 1: {
                Long deletedReviewId = (Long) object;
                if (deletedReviewId != null) {
                    Intent intent = new Intent();
                    intent.putExtra("deleted_review_id", deletedReviewId);
                    // -1 is RESULT_OK, and the caller reads the id under the key
                    // deleted_review_id.
                    activity.setResult(-1, intent);
                    activity.supportFinishAfterTransition();
                }
                break;
            }
            case 2: {
                WineDetailViewModel.Listener listener = (WineDetailViewModel.Listener) object;
                if (listener != null && !(activity.getCurrentFragment() instanceof DecimalReviewFragment)) {
                    activity.showFragment(activity.reviewFragment);
                }
                break;
            }
            default: {
                Boolean value = (Boolean) object;
                // A null or false value, or editing mode, falls through to the summary fragment
                // without updating the toolbar.
                if (Boolean.TRUE.equals(value) && !activity.viewModel.isEditing) {
                    activity.showFragment(activity.reviewFragment);
                    activity.updateToolbar();
                } else {
                    activity.showFragment(activity.summaryFragment);
                }
                break;
            }
        }
    }
}
