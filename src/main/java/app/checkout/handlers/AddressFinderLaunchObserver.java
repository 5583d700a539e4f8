/*
 * Reacts to a delivered address format by sending the checkout user from a
 * DeliveryIntermediateActivity to the next address screen. The constructor stores the cart id, the
 * address data carried in the intent, the country, a club id and the launch source, and onChanged
 * reads them back together with the emitted format. A null format opens the full address form
 * directly. Otherwise the format's shipping prefill is filled from the intent data. A complete
 * address then skips ahead to the delivery address screen, and an incomplete one starts
 * AddressFinderActivity for a result.
 */
package app.checkout.handlers;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

import addressform.AddressFormValues;
import checkout3.AddressFormHelper;

/**
 * This class is responsible for observing the address format and launching the appropriate activity for address input.
 * It decides whether the delivery address screen can be opened directly or the address finder has to be shown first.
 */
public final class AddressFinderLaunchObserver implements Observer {
    public final DeliveryIntermediateActivity activity;
    public final long shoppingCartId;
    public final AddressFormValues addressIntentData;
    public final String countryCode;
    public final long ixdaTixId;
    public final String launchedFrom;

    public AddressFinderLaunchObserver(DeliveryIntermediateActivity activity, long shoppingCartId, AddressFormValues addressIntentData, String countryCode, long ixdaTixId, String launchedFrom) {
        this.activity = activity;
        this.shoppingCartId = shoppingCartId;
        this.addressIntentData = addressIntentData;
        this.countryCode = countryCode;
        this.ixdaTixId = ixdaTixId;
        this.launchedFrom = launchedFrom;
    }

    @Override
    public final void onChanged(Object value) {
        DeliveryIntermediateActivity activity = this.activity;
        long shoppingCartId = this.shoppingCartId;
        AddressFormValues addressIntentData = this.addressIntentData;
        String countryCode = this.countryCode;
        long ixdaTixId = this.ixdaTixId;
        String launchedFrom = this.launchedFrom;

        AddressFormat addressFormat = (AddressFormat) value;
        // Nothing opens once the activity is finishing, so an emission that arrives after the user
        // has left does not start a new screen.
        if (!activity.isFinishing()) {
            String str = "Club";
            if (addressFormat != null) {
                // The third argument is "Club" only when shoppingCartId is 0 and null for any
                // other cart id; the same rule applies to the other tracking calls below.
                AddressFormHelper.trackEvent("Review order", "Address finder", shoppingCartId == 0 ? str : null);

                // Builds any missing prefill levels so the assignment below and isComplete get a
                // non-null chain; a shipping address already in the format is never replaced by
                // the intent data.
                if (addressFormat.prefill == null) {
                    addressFormat.prefill = new Prefill();
                }
                if (addressFormat.prefill.shipping == null) {
                    addressFormat.prefill.shipping = new PrefillBase();
                }
                if (addressFormat.prefill.shipping.address == null) {
                    addressFormat.prefill.shipping.address = addressIntentData.shippingAddress;
                }

                if (addressIntentData.shippingAddress != null && AddressFormHelper.isComplete(addressFormat)) {
                    // we have everything we need already. no need to go to the address finder page
                    AddressFormHelper.trackEvent("Review order", "Shipping info", shoppingCartId == 0 ? str : null);
                    AddressFormHelper.openDeliveryAddress(activity, countryCode, activity.getIntent().getStringExtra("CurrencyCode"), shoppingCartId, addressIntentData, "Shipping info", false);
                } else {
                    Intent intent = new Intent(activity, AddressFinderActivity.class);

                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("CurrencyCode", activity.getIntent().getStringExtra("CurrencyCode"));

                    // Ids of 0 or less are left out of the intent, so the receiving screen finds
                    // them absent rather than zero; the club id below, sent as "wine_club_id",
                    // follows the same rule.
                    if (shoppingCartId > 0) {
                        intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
                    }

                    if (ixdaTixId > 0) {
                        intent.putExtra("wine_club_id", ixdaTixId);
                    }

                    intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
                    intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
                    intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
                    // The result for request code 1003 comes back to DeliveryIntermediateActivity
                    // through its activity-result callback.
                    activity.startActivityForResult(intent, 1003);
                }
            } else {
                AddressFormHelper.trackEvent("Review order", "Shipping info", shoppingCartId == 0 ? str : null);
                String currencyCode = activity.getIntent().getStringExtra("CurrencyCode");
                // Ids that are not positive become null, so openAddressForm receives no cart or
                // club id; for example a cart id of 0 is passed as null.
                Long valueOf = shoppingCartId > 0 ? shoppingCartId : null;
                Long clubId = ixdaTixId > 0 ? ixdaTixId : null;
                AddressFormHelper.openAddressForm(activity, countryCode, currencyCode, valueOf, clubId, addressIntentData, launchedFrom);
            }
        }
    }
}
