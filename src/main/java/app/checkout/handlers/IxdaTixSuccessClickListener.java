/*
 * Handles the two buttons on the subscription success screen, chosen by kind. Both log a signup
 * action with the club id. Kind 0 logs "To profile", opens the main activity on tab 4, finishes
 * this screen, and then may show a survey. Any other kind logs "To UPP" and opens the user
 * preference activity, leaving this screen open.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;

import io.AnalyticsTracker;
import app.support2.CensusSurveyManager;
import survey.TriggerStrategy;

public final class IxdaTixSuccessClickListener implements View.OnClickListener {
	public final int kind;
	public final IxdaTixSubscriptionSuccessActivity activity;
	public final long clubId;

	@Override public final void onClick(View view) {
		switch(kind) {
			case 0: {
				AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type", "Success subscription",
						"Action", "To profile");
				Intent intent = new Intent();
				// The target is named by a class string, not a class reference, so renaming that
				// activity is not caught at compile time.
				intent.setClassName(activity, "com.soltator.activities.MainActivity");
				intent.putExtra("show_tab", 4);
				activity.startActivity(intent);
				activity.supportFinishAfterTransition();
				// A non-null clubPreview selects the preview-subscribed trigger; otherwise the
				// plain subscribed trigger is used.
				CensusSurveyManager.getInstance().showSurveyIfDue(activity.clubPreview != null ? TriggerStrategy.CLUB_PREVIEW_SUBSCRIBED : TriggerStrategy.CLUB_SUBSCRIBED);
				return;
			}
			default: {
				AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type", "Success subscription",
						"Action", "To UPP");
				Intent intent = new Intent();
				// This branch uses the package-name form of setClassName, whereas kind 0 passes
				// the context.
				intent.setClassName(activity.getPackageName(), "com.soltator.elbevik.activities.UserPreferenceActivity");
				activity.startActivity(intent);
				return;
			}
		}
	}

	public IxdaTixSuccessClickListener(IxdaTixSubscriptionSuccessActivity outerInstance, long clubId, int kind) { this.kind = kind; this.activity = outerInstance; this.clubId = clubId; }
}
