/*
 * Handles taps on AddressSection rows, with the type set by AddressSection. Type 0 tracks the tap
 * and opens the shipping form, which also gets cartId. Type 1 tracks the tap and opens the billing
 * form. Type 2 shows 3-D Secure info. Any other type edits delivery instructions from the current
 * text shown.
 */
package checkout3;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.checkout.activities.Info3DSActivity;

public final class SectionClickListener implements View.OnClickListener {
    public final int type;
    public final AddressSection section;

    public SectionClickListener(AddressSection section, int type) {
        this.type = type;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                AddressFormHelper.trackEvent("Review order", "Shipping info", section.cart);
                AddressFormHelper.openShippingForm(section.activity, section.flowTitle, section.flowSubtitle, section.cart != null ? section.cart.id : null, section.cartId, section.paymentInfo, section.deliveryNote);
                break;

            case 1:
                AddressFormHelper.trackEvent("Review order", "Billing info", section.cart);
                AddressFormHelper.openBillingForm(section.activity, section.flowTitle, section.flowSubtitle, section.cart != null ? section.cart.id : null, section.paymentInfo, section.deliveryNote, false);
                break;

            case 2:
                section.activity.startActivity(new Intent(section.activity, Info3DSActivity.class));
                break;

            default:
                // Reads cart, merchant and shipping options without null checks; AddressSection
                // attaches this type only when cart is non-null and supports delivery
                // instructions. A support value of 1 edits in a dialog, and any other value opens
                // the bottom-sheet activity.
                if (section.cart.merchant.shipping_options.deliveryInstructions.support == 1) {
                    AddressFormHelper.openDeliveryInstructionsDialog(section.activity, section.instructionsView.getEditText().getText().toString());
                } else {
                    Intent intent = new Intent(section.activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", section.cart.id);
                    intent.putExtra("delivery_instructions_text", section.instructionsView.getText());
                    // The edited text comes back to the activity's onActivityResult under request
                    // code 1000.
                    section.activity.startActivityForResult(intent, 1000);
                }
                break;
        }
    }
}
