/*
 * Handles clicks on the billing address screen, and the action number passed at construction picks
 * the behaviour. Action 0 hides the keyboard and, while card input is shown, checks the card
 * number, expiry and CVC, putting a required or invalid error on each failing field. It then
 * submits the billing info, or asks the address helper to confirm the address when the billing
 * format demands validation. Action 1 starts card scanning once camera permission is granted, and
 * any other action swaps the read-only card container for the editable one.
 */
package app.checkout.handlers;

import android.text.Editable;
import android.view.View;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.StripeEditText;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;

import app.dialogs.DialogClickListener;
import checkout3.AddressFormHelper;

public final class BillingActionListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick: 0 validates and submits, 1 scans a card, and any other value
     * reveals the card inputs.
     */
    public final int action;
    /**
     * Screen whose views, layouts and address helper every branch reads and changes.
     */
    public final BillingAddressActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                BillingAddressActivity activity = this.activity;
                AddressFormHelper.hideKeyboard(activity);
                // Starts true and turns false for each failing card field. All three card checks
                // run without stopping early, so every bad field is marked in one click.
                boolean isValid = true;

                // When credit card is visible
                if (activity.isCreditCardInputVisible()) {

                    // Credit card number validation
                    if (activity.cardNumberLayout.getCardNumberEditText() != null && !activity.cardNumberLayout.getCardNumberEditText().isCardNumberValid()) {
                        isValid = false;
                        CardNumberTextInputLayout cardNumberTextInputLayout = activity.cardNumberLayout;
                        // Text is read again only to choose the message. Empty or blank gets
                        // required, anything else that failed gets invalid.
                        Editable text = cardNumberTextInputLayout.getCardNumberEditText() == null ? null : cardNumberTextInputLayout.getCardNumberEditText().getText();
                        // Null or blank text gets the required message with the
                        // card icon; any other failing number gets the invalid message.
                        if (text == null || kotlin.text.StringsKt.isBlank(text))
                            AddressFormHelper.showErrorWithIcon(cardNumberTextInputLayout.getContext(), cardNumberTextInputLayout,
                                    cardNumberTextInputLayout.getResources().getString(R.string.required), R.drawable.ic_payment_card_error);
                        else if (cardNumberTextInputLayout.getCardNumberEditText() == null || cardNumberTextInputLayout.getCardNumberEditText().isCardNumberValid() ? false : true)
                            AddressFormHelper.showErrorWithIcon(cardNumberTextInputLayout.getContext(), cardNumberTextInputLayout,
                                    cardNumberTextInputLayout.getResources().getString(R.string.invalid), R.drawable.ic_payment_card_error);
                        StripeEditText stripeEditText = cardNumberTextInputLayout.getCardNumberEditText();
                        if (stripeEditText != null) {
                            // Also puts the Stripe edit text itself into its error state, on top
                            // of the layout message.
                            stripeEditText.setShouldShowError(true);
                        }
                    }
                    // Credit card expiration date validation
                    if (activity.expiryDateLayout.getExpiryEditText() != null && !activity.expiryDateLayout.getExpiryEditText().isDateValid()) {
                        isValid = false;
                        ExpiryDateTextInputLayout expiryDateTextInputLayout = activity.expiryDateLayout;
                        CharSequence charSequence = expiryDateTextInputLayout.getExpiryEditText() == null ? null : expiryDateTextInputLayout.getExpiryEditText().getText();
                        // An empty expiry gets the required message and any other failing date
                        // gets invalid. Unlike the card number, no icon is shown.
                        if (charSequence == null || charSequence.length() == 0)
                            AddressFormHelper.showError(expiryDateTextInputLayout.getContext(), expiryDateTextInputLayout,
                                    expiryDateTextInputLayout.getResources().getString(R.string.required));
                        else if (expiryDateTextInputLayout.getExpiryEditText() == null || expiryDateTextInputLayout.getExpiryEditText().isDateValid() ? false : true)
                            AddressFormHelper.showError(expiryDateTextInputLayout.getContext(), expiryDateTextInputLayout,
                                    expiryDateTextInputLayout.getResources().getString(R.string.invalid));
                    }
                    // CVC validation
                    if (activity.cvcLayout.getCvcEditText() != null)
                    {
                        // This check computes validity itself instead of asking the field, because
                        // a valid CVC depends on the brand found from the card number.
                        CvcTextInputLayout cvcTextInputLayout = activity.cvcLayout;
                        // Card brand decides which CVC lengths pass isValidCvc. For a brand that
                        // takes only three digit codes, "12" fails and gets the invalid message.
                        CardBrand cardBrand = activity.cardNumberLayout.getBrand();
                        boolean isCvcValid = false;
                        CharSequence charSequence2 = cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText();
                        // An empty CVC leaves isCvcValid false and so always counts as an error.
                        if (charSequence2 != null && charSequence2.length() != 0)
                        {
                            if (cvcTextInputLayout.getCvcEditText() != null &&
                                    (cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText()) != null &&
                                    ((cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText()).toString() != null) &&
                                    (cardBrand.isValidCvc((cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText()).toString()))) isCvcValid = true;
                        }
                        if (!isCvcValid)
                        {
                            isValid = false;
                            cvcTextInputLayout = activity.cvcLayout;
                            cardBrand = activity.cardNumberLayout.getBrand();
                            // Null or empty text shows required. Otherwise the brand check runs
                            // again and shows invalid.
                            if ((cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText()) == null || (cvcTextInputLayout.getCvcEditText() == null ? null : cvcTextInputLayout.getCvcEditText().getText()).length() == 0)
                            {
                                AddressFormHelper.showError(cvcTextInputLayout.getContext(), cvcTextInputLayout,
                                        cvcTextInputLayout.getResources().getString(R.string.required));
                            }
                            else if (cvcTextInputLayout.getCvcEditText() == null ? false : (cvcTextInputLayout.getCvcEditText().getText() == null ? false : (
                                    (cvcTextInputLayout.getCvcEditText().getText().toString() == null ? false : !cardBrand.isValidCvc(
                                            cvcTextInputLayout.getCvcEditText().getText().toString())))))
                            {
                                AddressFormHelper.showError(cvcTextInputLayout.getContext(), cvcTextInputLayout,
                                        cvcTextInputLayout.getResources().getString(R.string.invalid));
                            }
                        }
                    }
                }

                // When billing matches delivery, only the card checks decide, and the billing
                // address form is not checked for errors.
                if (activity.sameAsDeliverySwitch.isChecked())
                {
                    if (!isValid) return;
                    activity.submit("Billing info");
                }
                else if (!activity.paymentProvider.hasErrors() && isValid)
                {
                    // Stays false when the format, its display fields or the billing block is
                    // missing, so such forms submit without address confirmation.
                    boolean billing = false;
                    AddressFormat addressFormat = activity.paymentProvider.addressFormat;

                    if (addressFormat != null && addressFormat.display_fields != null && addressFormat.display_fields.billing != null)
                        billing = addressFormat.display_fields.billing.must_validate;

                    // A format that must validate records an address confirmation event, then
                    // hands the cart id to confirmAddress. The id is null when there is no cart.
                    if (billing)
                    {
                        String parametersCart = "Billing info";
                        String message = "Address Confirmation";

                        AddressFormHelper.trackEvent(parametersCart, message, activity.cart);
                        activity.paymentProvider.confirmAddress((null == activity.cart ? null : activity.cart.id), parametersCart);
                    }
                    else activity.submit("Billing info");
                }
                // Stops case 0 from falling through into the camera branch, including when
                // validation failed.
                return;
            case 1:
                activity = this.activity;
                // If camera permission is already granted, scanning starts at once. If a rationale
                // should be shown, a dialog with an enable-permissions button appears first.
                // Otherwise ActivityCompat.requestPermissions is called with the camera permission and code 1.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) activity.startCardScan();
                else if (activity.shouldShowRequestPermissionRationale("android.permission.CAMERA"))
                {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setMessage(R.string.feed_permission_rationale_camera);
                    // The positive button gets a DialogClickListener built on this activity. No
                    // request is made here until that button is pressed.
                    builder.setPositiveButton(R.string.enable_permissions, new DialogClickListener(activity));
                    builder.show();
                }
                else androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                return;
            // Any action other than 0 or 1 ends up here.
            default:
                activity = this.activity;
                activity.inputCreditCardContainer.setVisibility(View.VISIBLE);
                activity.readOnlyCreditCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The int becomes the action that selects the onClick branch.
     */
    public BillingActionListener(BillingAddressActivity activity, int i)
    {
        this.action = i;
        this.activity = activity;
    }
}
