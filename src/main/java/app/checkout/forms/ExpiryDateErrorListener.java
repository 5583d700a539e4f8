/*
 * Turns an error reported by a card-entry field into a localized invalid-value error on an
 * expiry-date input layout, using the layout and context fixed at construction.
 */
package app.checkout.forms;

import android.content.Context;

import com.stripe.android.view.StripeEditText;
import com.soltator.checkout.R;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;

import checkout3.AddressFormHelper;


public final class ExpiryDateErrorListener implements StripeEditText.ErrorMessageListener
{
    public final ExpiryDateTextInputLayout layout;
    public final Context context;

    @Override
    public final void displayErrorMessage(String message)
    {
        ExpiryDateTextInputLayout this_layout = this.layout;
        Context context = this.context;
        int i = ExpiryDateTextInputLayout.defaultValue;

        java.util.Objects.requireNonNull(this_layout, "this$0");
        java.util.Objects.requireNonNull(context, "$context");
        // A null message means there is no error, so nothing is shown. Any non-null text, even
        // empty, shows the same invalid string resource, never the message itself.
        if (message != null)
        {
            String.valueOf("Expiry date of card is wrong‼️: " + message);
            AddressFormHelper.showError(context, this_layout, this_layout.getResources().getString(R.string.invalid));
        }
    }

    public ExpiryDateErrorListener(ExpiryDateTextInputLayout layout, Context context)
    {
        this.layout = layout;
        this.context = context;
    }
}
