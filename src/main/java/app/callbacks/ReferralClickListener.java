/*
 * Click listener for the referral code screen, branching on an action code. Code 2 switches to
 * email input and logs it. Any other code either submits the typed email or shares the referral.
 * In email entry mode, a valid address reloads the referral for it, is saved in preferences and is
 * logged, while an invalid one shows an inline error. Otherwise the share is reported to the
 * server and logged to two trackers, and a share chooser opens.
 */
package app.callbacks;

import android.content.Intent;
import android.text.Html;
import android.util.Patterns;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.retrofit.SoltatorSession;

import io.AnalyticsAction;
import io.AnalyticsTracker;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import checkout3.AddressFormHelper;

public final class ReferralClickListener implements View.OnClickListener {
    public final ReferralCodeActivity activity;
    public final int action;

    public ReferralClickListener(ReferralCodeActivity referralCodeActivity, int n) {
        this.action = n;
        this.activity = referralCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every event tracked in this method uses this band event, with the band type Referral
        // program.
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
        switch (this.action) {
            // Actions 0 and 1 (the link and "Copy link") both copy the link; action 2 shows email entry.
            case 0: {
                this.activity.copyReferralLink();
                return;
            }
            case 1: {
                this.activity.copyReferralLink();
                return;
            }
            case 2: {
                this.activity.showEmailInput();
                AnalyticsTracker.getInstance().track(event, "Band type", "Referral program", "Action", "Different email");
                return;
            }
            default: {
                ReferralCodeActivity activity = this.activity;
                // emailEntryMode decides whether this button submits an email or shares the
                // referral.
                if (activity.emailEntryMode) {
                    String email = activity.emailInput.getEditText().getText().toString();
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        activity.loadReferral(email);
                        // apply writes the preference asynchronously, so the click does not wait
                        // on storage.
                        activity.preferences.edit().putString("referral entered email", email).apply();
                        AnalyticsTracker.getInstance().track(event, "Band type", "Referral program", "Action", "Email changed", "New email", email);
                    } else {
                        // error_email comes from the checkout R class, while the share strings
                        // below use elbevik's R.
                        AddressFormHelper.showError(activity, activity.emailInput, activity.getString(R.string.error_email));
                    }
                } else {
                    // ReferralEmptyCallback ignores this call's outcome, so the share sheet below
                    // opens whatever the server returns.
                    SoltatorSession.getInstance().getRestInterface().shareReferral(activity.referral.short_link_code).enqueue(new ReferralEmptyCallback(activity));
                    AnalyticsTracker.getInstance().track(event, "Band type", "Referral program", "Action", "Share button");
                    CoreApplication.tracker.trackAction(AnalyticsAction.REFERRAL_SHARE);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    int shareTitle = com.soltator.elbevik.R.string.refer_a_friend_share_title;
                    intent.putExtra("android.intent.extra.TITLE", activity.getString(shareTitle));
                    intent.putExtra("android.intent.extra.SUBJECT",
                            activity.getString(com.soltator.elbevik.R.string.refer_a_friend_share_subject,
                            Long.valueOf(RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.referral_percent_friend))));
                    // claim_link is parsed as HTML with flag 0, the legacy mode, and the resulting
                    // Spanned text becomes the shared text.
                    intent.putExtra("android.intent.extra.TEXT", Html.fromHtml(activity.referral.claim_link, 0));
                    intent.setType("text/html");
                    // The same title string labels both the shared content and the chooser dialog.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(shareTitle)));
                }
                return;
            }
        }
    }
}
