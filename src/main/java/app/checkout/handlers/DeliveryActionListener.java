/*
 * Handles clicks on the delivery address screen, and the constructor's action number picks the
 * behaviour. Action 0 opens delivery instructions, either through
 * AddressFormHelper.showDeliveryInstructions when the merchant's instruction support equals 1, or
 * by starting the bottom-sheet instructions activity for a result. Any other action checks the
 * address form for errors and, when support equals 2, also requires instructions text. If both
 * pass, it confirms the address, continues without a cart, or proceeds, depending on the cart and
 * on whether the address must validate.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.restmanager.vivinomodels.InstructionsBackend;

import checkout3.AddressFormHelper;

public final class DeliveryActionListener implements View.OnClickListener
{
    /**
     * 0 opens delivery instructions; any other value validates and continues.
     */
    public final int action;
    public final DeliveryAddressActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                DeliveryAddressActivity activity = this.activity;
                if (activity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) AddressFormHelper.showDeliveryInstructions(activity, activity.instructionsField.getText());
                else
                {
                    long j = activity.cart.id;
                    String text = activity.instructionsField.getText();
                    Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    // The activity receives the cart id and the current instructions text so it
                    // can start from what was typed.
                    intent.putExtra("ARG_SHOPPING_CART_ID", j);
                    intent.putExtra("delivery_instructions_text", text);
                    // The result comes back to this screen under request code 1000.
                    activity.startActivityForResult(intent, 1000);
                }
                return;
            default:
                activity = this.activity;
                AddressFormHelper.hideKeyboard(activity);
                // True when the address form reports errors. It is checked only after the
                // instructions rule below.
                boolean d = activity.addressFormHelper.hasErrors();
                boolean addressMustValidate = false;
                // Every link is null checked, and any missing link means instructions are not
                // required.
                if (activity.cart != null && activity.cart.merchant != null && activity.cart.merchant.shipping_options != null && activity.cart.merchant.shipping_options.deliveryInstructions != null &&
                        activity.cart.merchant.shipping_options.deliveryInstructions.support != null)
                {
                    InstructionsBackend instructionsBackend = activity.cart.merchant.shipping_options.deliveryInstructions;
                    // Support value 2 makes instructions mandatory. Empty text colours the field,
                    // posts a DispatchRunnable on the main container and blocks continuing.
                    if (instructionsBackend.support.intValue() == 2)
                    {
                        if (TextUtils.isEmpty(activity.instructionsField.getText()))
                        {
                            addressMustValidate = true;
                            activity.instructionsField.setRubyColor();
                            activity.mainContainer.post(new DispatchRunnable(activity));
                        }
                    }
                }
                // Continues only when the form has no errors and any required instructions are
                // filled.
                if (!d && !addressMustValidate)
                {
                    // With no cart, nothing happens unless a shipping container exists. Then the
                    // address is confirmed with a null cart id or the flow continues without a
                    // cart.
                    if (activity.cart == null)
                    {
                        if (activity.shippingContainer != null)
                        {
                            if (activity.addressFormHelper.mustValidate()) activity.addressFormHelper.confirmAddress(null, "Shipping info");
                            else
                            {
                                activity.continueWithoutCart();
                            }
                        }
                    }
                    else if (activity.addressFormHelper.mustValidate())
                    {
                        // With a cart, an address confirmation event is recorded before
                        // confirmAddress is called with the cart id.
                        AddressFormHelper.trackEvent("Shipping info", "Address Confirmation", activity.cart);
                        activity.addressFormHelper.confirmAddress(null == activity.cart ? null : activity.cart.id, "Shipping info");
                    }
                    else
                    {
                        // Addresses that need no validation go straight on with proceed.
                        activity.proceed("Shipping info", true);
                    }
                    return;
                }
        }
    }

    /**
     * The int becomes the action that selects the onClick branch.
     */
    public DeliveryActionListener(DeliveryAddressActivity activity, int i)
    {
        this.action = i;
        this.activity = activity;
    }
}
