/*
 * Routes taps on delivery options to their screens, using the club, subscription info and activity
 * held by an IxdaTixDeliveryBinder. The action code fixed at construction picks the branch: a
 * bottom-sheet price picker given the club id and subscription info as arguments, an address form
 * opened with or without the club id, or the cancellation reason screen started for result on the
 * activity behind the binder's listener.
 */
package app.ixdatix.binders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import checkout3.AddressFormHelper;
import io.AnalyticsTracker;

import java.io.Serializable;

/**
 * Handles the delivery options on IxdaTixDeliveryBinder: 0 is the maximum price picker, 1 the
 * address form with the club id, 2 the address form without it, and any other value the
 * cancellation reasons.
 */
public final class IxdaTixOptionClickListener implements View.OnClickListener {
    public final IxdaTixDeliveryBinder owner;
    /**
     * Codes other than 0, 1 and 2 all open the cancellation flow.
     */
    public final int action;

    public IxdaTixOptionClickListener(IxdaTixDeliveryBinder ixdaTixDeliveryBinder, int action) {
        owner = ixdaTixDeliveryBinder;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        IxdaTixSubscriptionManagementActivity activity;
        switch (action) {
            case 0:
                IxdaTixDeliveryBinder ixdaTixDeliveryBinder = owner;
                long ixdaTixId = ixdaTixDeliveryBinder.club.id;
                IxdaTixSubscriptionInfo subscriptionInfo = ixdaTixDeliveryBinder.subscriptionInfo;
                AppCompatActivity appCompatActivity = ixdaTixDeliveryBinder.activity;
                IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment = new IxdaTixMaximumPricePickerBottomSheetDialogFragment();
                Bundle bundle = new Bundle();
                // The subscription info goes in as a Serializable fragment argument, so the
                // fragment can get it back from the Bundle when it is recreated.
                bundle.putLong("wine_club_id", ixdaTixId);
                bundle.putSerializable("wine club sub info", subscriptionInfo);
                fragment.setArguments(bundle);
                fragment.show(appCompatActivity.getSupportFragmentManager(), "Select Sub Price");
                break;
            case 1:
                ixdaTixDeliveryBinder = owner;
                // Unlike case 2, this passes the club id and a different source label; case 2 also
                // passes a false flag that this call does not take.
                AddressFormHelper.openAddressFormWithClub(ixdaTixDeliveryBinder.activity,
                        ixdaTixDeliveryBinder.club.id,
                        ixdaTixDeliveryBinder.subscriptionInfo,
                        "Wine Club Subscription Management");
                break;
            case 2:
                ixdaTixDeliveryBinder = owner;
                AddressFormHelper.openAddressForm(ixdaTixDeliveryBinder.activity,
                        ixdaTixDeliveryBinder.subscriptionInfo,
                        "Subscription management",
                        false);
                break;
            default:
                // This branch uses owner.listener rather than owner.activity, and the cast throws
                // ClassCastException unless the listener is an
                // IxdaTixSubscriptionManagementActivity.
                activity = (IxdaTixSubscriptionManagementActivity) owner.listener;
                activity.title = null;
                activity.message = null;
                activity.subReasons = null;
                // Mirrors the skip flow in IxdaTixManageClickListener, but with the CANCEL reason
                // type.
                activity.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
                // Tracked before the screen starts; a missing status or box gives a null value, as
                // in the skip flow.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, new Serializable[]{
                        "Club ID", activity.ixdaTix.id,
                        "Subscription status",
                        activity.subscriptionInfo.status != null ? activity.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status",
                        activity.subscriptionInfo.boxPrevious != null && activity.subscriptionInfo.boxPrevious.status != null ? activity.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status",
                        activity.subscriptionInfo.boxNext != null && activity.subscriptionInfo.boxNext.status != null ? activity.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Cancellation reasons"
                });
                Intent intent = new Intent(activity, ReasonActivityWithBottomSheetBehaviour.class);
                // The same CANCEL value is both kept on the activity and sent as the extra.
                intent.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType);
                activity.startActivityForResult(intent, 9006);
        }
    }
}
