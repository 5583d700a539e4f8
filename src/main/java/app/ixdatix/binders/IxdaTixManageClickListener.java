/*
 * Turns taps on the YourBoxAdapter buttons into subscription management actions on the screen
 * behind owner.callback. The action code fixed at construction picks a branch of onClick: open
 * orders, track and then contact support, launch the reason screen for skipping, or ask the server
 * to revoke the skip of the next box. The tracking branches read the club id and the subscription,
 * previous-box and next-box statuses from that screen, so its ixdaTix and subscriptionInfo must be
 * set before a tap.
 */
package app.ixdatix.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks.IxdaTixRetryCallback;
import app.support2.ErrorLogger;
import app.support2.SupportNavigator;
import io.AnalyticsTracker;
import network.NetworkStatus;

import java.io.Serializable;
import java.util.Objects;

/**
 * Handles the YourBoxAdapter buttons: 0 opens orders, 1 contacts support, 2 starts skipping, and
 * any other value revokes a skip. Each case casts owner.callback to
 * IxdaTixSubscriptionManagementActivity, so any other callback type throws ClassCastException.
 */
public final class IxdaTixManageClickListener implements View.OnClickListener {
    public final YourBoxAdapter owner;
    /**
     * Fixed per button; values other than 0, 1 and 2 all take the default branch.
     */
    public final int action;

    public IxdaTixManageClickListener(YourBoxAdapter owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Used by the contact and revoke branches; the skip branch tracks a show event instead.
        final AnalyticsTracker.AnalyticsEvent evt = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
        final IxdaTixSubscriptionManagementActivity activity;
        switch (action) {
            case 0:
                // Only case 1 and the default call requireNonNull after the cast; cases 0 and 2
                // use the cast result directly.
                activity = (IxdaTixSubscriptionManagementActivity) owner.callback;
                activity.openMyOrders();
                break;
            case 1:
                activity = (IxdaTixSubscriptionManagementActivity) owner.callback;
                Objects.requireNonNull(activity);
                // Arguments alternate key and value; a missing subscription status or box, or a
                // box without a status, gives a null value instead of dropping the pair.
                AnalyticsTracker.getInstance().track(evt, new Serializable[]{
                        "Club ID", activity.ixdaTix.id,
                        "Subscription status",
                        activity.subscriptionInfo.status != null ? activity.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status",
                        activity.subscriptionInfo.boxPrevious != null && activity.subscriptionInfo.boxPrevious.status != null ? activity.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status",
                        activity.subscriptionInfo.boxNext != null && activity.subscriptionInfo.boxNext.status != null ? activity.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management",
                        "Action", "Contact Soltator"
                });
                SupportNavigator.openContactForm(activity);
                break;
            case 2:
                activity = (IxdaTixSubscriptionManagementActivity) owner.callback;
                // Title, message and sub-reasons are cleared on the activity before the reason
                // screen opens, so values left from an earlier skip or cancel flow are not kept;
                // reasonType is set next and then sent as the extra.
                activity.title = null;
                activity.message = null;
                activity.subReasons = null;
                activity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, new Serializable[]{
                        "Club ID", activity.ixdaTix.id,
                        "Subscription status",
                        activity.subscriptionInfo.status != null ? activity.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status",
                        activity.subscriptionInfo.boxPrevious != null && activity.subscriptionInfo.boxPrevious.status != null ? activity.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status",
                        activity.subscriptionInfo.boxNext != null && activity.subscriptionInfo.boxNext.status != null ? activity.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Skipping reasons"
                });
                Intent intent = new Intent(activity, ReasonActivityWithBottomSheetBehaviour.class);
                intent.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType);
                // Request code 9006 is also used by the cancel flow in
                // IxdaTixOptionClickListener, so the result alone can't tell skip from cancel.
                activity.startActivityForResult(intent, 9006);
                break;
            default:
                activity = (IxdaTixSubscriptionManagementActivity) owner.callback;
                Objects.requireNonNull(activity);
                // Being offline and having no next box both land in the else branch and show the
                // no-internet message; this null check is also what lets the next-box status below
                // be read without another check.
                if (NetworkStatus.isConnected() && activity.subscriptionInfo.boxNext != null) {
                    AnalyticsTracker.getInstance().track(evt, new Serializable[]{
                            "Club ID", activity.ixdaTix.id,
                            "Subscription status",
                            activity.subscriptionInfo.status != null ? activity.subscriptionInfo.status.getTrackingName() : null,
                            "Previous box status",
                            activity.subscriptionInfo.boxPrevious != null && activity.subscriptionInfo.boxPrevious.status != null ? activity.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                            "Next box status",
                            activity.subscriptionInfo.boxNext.status != null ? activity.subscriptionInfo.boxNext.status.getTrackingName() : null,
                            "Type", "Subscription management",
                            "Action", "Revoke skipping"
                    });
                    activity.busyState.reset();
                    // The request uses the next box's id, and its response goes to an
                    // IxdaTixRetryCallback built on the same activity.
                    SoltatorSession.getInstance().getRestInterface().unSkipBox(activity.subscriptionInfo.boxNext.id)
                            .enqueue(new IxdaTixRetryCallback(activity));
                } else {
                    ErrorLogger.showError(activity, R.string.no_internet_connection);
                }
        }
    }
}
