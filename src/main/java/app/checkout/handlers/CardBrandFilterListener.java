/*
 * After each change to the card number text, limits CVC input to four characters for American
 * Express cards and to three otherwise.
 */
package app.checkout.handlers;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.StripeEditText;
import com.soltator.checkout.activities.BillingAddressActivity;

public final class CardBrandFilterListener implements StripeEditText.AfterTextChangedListener
{
    public final BillingAddressActivity activity;

    @Override
    public final void onTextChanged(String str)
    {
        BillingAddressActivity activity = this.activity;
        // American Express cards use a four digit CVC
        if (null != activity.cardNumberLayout.getCardNumberEditText() &&
                CardBrand.AmericanExpress == activity.cardNumberLayout.getCardNumberEditText().getCardBrand())
        {
            activity.cvcLayout.setInputFilters(4);
        }
        else
        {
            // Also the case when there is no card number edit text.
            activity.cvcLayout.setInputFilters(3);
        }
    }

    public CardBrandFilterListener(BillingAddressActivity activity)
    {
        this.activity = activity;
    }
}
