/*
 * Builds the wine-club screen's list from four sections, always in this order: a status card, the
 * preview of the coming box, the mixed case and the delivery details. The status card is chosen
 * from the subscription. A payment issue, a shipping issue and an inactive status each get their
 * own card. Otherwise the card depends on whether a next box is set: the next-box card when it is,
 * the previous-box card when it isn't. Every section gets this composite as its host and the same
 * callback. The order in which they are added to adapters sets the order of the rows.
 */
package app.explore;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.address.AddressFormat;

import app.adapter.CompositeAdapter;
import app.ixdatix.binders.BoxStatusBinder;
import app.ixdatix.binders.PreviousBoxStatusBinder;
import app.ixdatix.binders.IssueShippingStatusBinder;
import app.ixdatix.binders.IxdaTixDeliveryBinder;
import app.ixdatix.binders.MixedCasesAdapter;
import app.ixdatix.binders.OnHoldStatusBinder;
import app.ixdatix.binders.PaymentIssueBinder;
import app.ixdatix.binders.PreviewBoxAdapter;
import app.ixdatix.binders.YourBoxAdapter;

/**
 * The list of the wine-club management screen: the your-box card for the subscription's state,
 * the preview of the coming box, the current mixed case and the delivery details.
 */
public class IxdaTixCallbacks extends CompositeAdapter {

    /** The screen the cards report to. */
    public interface IxdaTixCallback {
    }

    public final YourBoxAdapter statusAdapter;
    public final PreviewBoxAdapter previewAdapter;
    public final MixedCasesAdapter mixedCasesAdapter;
    public final IxdaTixDeliveryBinder deliveryAdapter;

    public IxdaTixCallbacks(AppCompatActivity activity, AddressFormat addressFormat, IxdaTix club,
                            IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallback callback) {
        super();
        this.context = activity;
        // The status checks run before the boxNext check, so a subscription with a payment issue
        // shows the payment card even when a next box is set. Because the constant is the receiver
        // of equals, a null status falls through to the boxNext check instead of throwing.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            statusAdapter = new PaymentIssueBinder(this, activity, club, subscriptionInfo, callback);
        } else if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            statusAdapter = new IssueShippingStatusBinder(this, activity, club, subscriptionInfo, callback);
        } else if (SubscriptionStatus.INACTIVE.equals(subscriptionInfo.status)) {
            statusAdapter = new OnHoldStatusBinder(this, activity, club, subscriptionInfo, callback);
        } else if (subscriptionInfo.boxNext != null) {
            statusAdapter = new BoxStatusBinder(this, activity, club, subscriptionInfo, callback);
        } else {
            statusAdapter = new PreviousBoxStatusBinder(this, activity, club, subscriptionInfo, callback);
        }
        previewAdapter = new PreviewBoxAdapter(this, callback);
        mixedCasesAdapter = new MixedCasesAdapter(this, activity, callback);
        deliveryAdapter = new IxdaTixDeliveryBinder(this, activity, addressFormat, club, subscriptionInfo, callback);
        // The order of these adds is the display order: the status card comes first and the
        // delivery details come last.
        adapters.add(statusAdapter);
        adapters.add(previewAdapter);
        adapters.add(mixedCasesAdapter);
        adapters.add(deliveryAdapter);
    }
}
