/*
 * Handles the two buttons of the box-content screen, chosen by type: type 0 continues toward the
 * order summary and any other type opens the selection editor. Each path first logs an analytics
 * event with the activity's club id, flow type and the "Box content" page, then navigates.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.elbevik.activities.EditYourSelectionActivity;

import io.AnalyticsTracker;

public final class BoxedContentClickListener implements View.OnClickListener {
    public final BoxedContentActivity activity;

    public final int type;

    public BoxedContentClickListener(BoxedContentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final BoxedContentActivity activity = this.activity;
                AnalyticsTracker.getInstance().track(activity.getAnalyticsEvent(), "Club ID", activity.ixdaTixId, "Type", activity.getFlowType(), "Page", "Box content", "Action", "Continue");
                // When the screen came from the previous-order issue flow, continuing only closes
                // this screen so the caller resumes; no summary opens and the second "Preview"
                // event is not logged.
                if (activity.getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false)) {
                    activity.supportFinishAfterTransition();
                    return;
                }
                // The summary gets the club id, club object, mixed case and price tier under the
                // keys below.
                final Intent intent2 = new Intent(activity, IxdaTixOrderSummaryActivity.class);
                intent2.putExtra("wine_club_id", activity.ixdaTixId);
                intent2.putExtra("wine_club", activity.ixdaTix);
                intent2.putExtra("mixed_case", activity.mixedCase);
                intent2.putExtra("price_tier", activity.priceTier);
                activity.startActivity(intent2);
                // This screen finishes after starting the summary, so going back from the summary
                // skips the box content.
                activity.supportFinishAfterTransition();
                AnalyticsTracker.getInstance().track(activity.getAnalyticsEvent(), "Club ID", activity.ixdaTixId, "Type", "Signup", "Page", "Preview", "Action", "Continue");
                return;
            default:
                final BoxedContentActivity activity2 = this.activity;
                AnalyticsTracker.getInstance().track(activity2.getAnalyticsEvent(), "Club ID", activity2.ixdaTixId, "Type", activity2.getFlowType(), "Page", "Box content", "Action", "Why these wines?");
                final Intent intent = new Intent(activity2, EditYourSelectionActivity.class);
                intent.putExtra("wine_club_id", activity2.ixdaTixId);
                intent.putExtra("mixed_case", activity2.mixedCase);
                // Started through editSelectionLauncher with no options, and this screen stays
                // open beneath the editor.
                activity2.editSelectionLauncher.launch(intent, null);
        }
    }
}
