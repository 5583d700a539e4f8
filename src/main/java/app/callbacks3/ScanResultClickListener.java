/*
 * Click handler for the scan result screen. It closes the hosting activity with a result carrying
 * an "action_request" extra that tells the caller what to do next: action 0 asks to rate now and
 * logs a review-button event, and any other action asks to see the review.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.fragments.UserScanFragment;

import io.AnalyticsTracker;

public final class ScanResultClickListener implements View.OnClickListener {
    public final int action;
    public final UserScanFragment fragment;

    public ScanResultClickListener(UserScanFragment userScanFragment, int i) {
        this.action = i;
        this.fragment = userScanFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                UserScanFragment userScanFragment = this.fragment;
                int i = UserScanFragment.DEFAULT_FLAG2;
                // getActivity returns null once the fragment is detached, and the calls below then
                // throw.
                FragmentActivity activity = userScanFragment.getActivity();
                Intent intent = new Intent();
                intent.putExtra("action_request", MoodImageDetailsActivity.ActionRequest.RATE_NOW);
                // -1 is Activity.RESULT_OK, so the caller receives the intent as a successful
                // result.
                activity.setResult(-1, intent);
                // The result is set before finishing so that it is delivered; finishing runs any
                // shared-element return transition.
                activity.supportFinishAfterTransition();
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_REVIEW);
                return;
            default:
                UserScanFragment userScanFragment2 = this.fragment;
                int i2 = UserScanFragment.DEFAULT_FLAG2;
                FragmentActivity activity2 = userScanFragment2.getActivity();
                Intent intent2 = new Intent();
                intent2.putExtra("action_request", MoodImageDetailsActivity.ActionRequest.SEE_REVIEW);
                activity2.setResult(-1, intent2);
                // Unlike action 0, this path logs no analytics event.
                activity2.supportFinishAfterTransition();
                return;
        }
    }
}
