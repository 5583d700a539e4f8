/*
 * Listens for two events on the wine club order summary. Agreeing to the legal terms opens the
 * delivery step, and picking a position in the price selector changes the activity's price tier.
 * The int constructor argument is not stored.
 */
package app.checkout.handlers;

import android.content.Intent;

import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.retrofit.SoltatorSession;

import checkout3.LegalTermsHelper;
import checkout3.IxdaTixUtils;

public final class IxdaTixNavigationListener implements LegalTermsHelper.AgreementCallback, IxdaTixUtils.PositionListener {
	public final IxdaTixOrderSummaryActivity activity;
	public IxdaTixNavigationListener(IxdaTixOrderSummaryActivity outerInstance, int ignored) { this.activity = outerInstance; }

	@Override
	public void onSuccess() {

				// Save the selected payment method's id.
				activity.addressIntentData.selectedPaymentMethodId = activity.paymentMethodsAdapter.getSelectedPaymentMethodId();
				activity.addressIntentData.selectedPaymentMethod = activity.paymentMethodsAdapter.getSelectedItem();

				Intent intent = new Intent(activity, DeliveryIntermediateActivity.class);
				intent.putExtra("countryCode", SoltatorSession.getCountryCode());

				intent.putExtra("CurrencyCode", activity.getCurrencyCode());
				// Requires ixdaTix to be loaded; it is read without a null check.
				intent.putExtra("wine_club_id", activity.ixdaTix.id);
				// The address data includes the payment selection assigned above, so those
				// assignments must stay before this extra.
				intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressIntentData);
				intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
				// The result returns to the activity under request code 1003.
				activity.startActivityForResult(intent, 1003);
	}

	@Override
	public void onPositionSelected(int index) { activity.selectPriceTier(index); }

}
