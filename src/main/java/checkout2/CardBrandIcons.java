/*
 * Maps Stripe card brands to payment icons. getBrandIcon picks a drawable resource for a
 * CardBrand, falling back to the unknown-card icon for null or unlisted brands, and loads it
 * through AppCompatResources. getIconByName finds the brand by display name and delegates to
 * getBrandIcon.
 */
package checkout2;

import android.graphics.drawable.Drawable;

import com.stripe.android.model.CardBrand;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;

public class CardBrandIcons {

    public static Drawable getBrandIcon(CardBrand brand) {

        int drawableId;

        if (brand == null) {
            drawableId = R.drawable.ic_payment_unknown_card;
        } else {
            switch (brand) {
                case Visa:
                    drawableId = R.drawable.ic_payment_visa;
                    break;
                case MasterCard:
                    drawableId = R.drawable.ic_payment_mastercard;
                    break;
                case DinersClub:
                    drawableId = R.drawable.ic_payment_dinersclub;
                    break;
                case JCB:
                    drawableId = R.drawable.ic_payment_jcb;
                    break;
                case AmericanExpress:
                    drawableId = R.drawable.ic_payment_amex;
                    break;
                case Discover:
                    drawableId = R.drawable.ic_payment_discover;
                    break;
                case UnionPay:
                    drawableId = R.drawable.ic_payment_unionpay;
                    break;
                default:
                    drawableId = R.drawable.ic_payment_unknown_card;
            }
        }

        // The application instance serves as the context, so no activity is needed to load the
        // icon.
        CoreApplication application = CoreApplication.instance;
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(application, drawableId);
    }

    /**
     * Matching ignores case and takes the first brand whose display name equals CCName. A null or
     * unmatched name returns null rather than the unknown-card icon.
     */
    public static Drawable getIconByName(String CCName) {
        for (CardBrand stripeCard : CardBrand.values()) {
            if (stripeCard.getDisplayName().equalsIgnoreCase(CCName)) {
                return getBrandIcon(stripeCard);
            }
        }
        return null;
    }
}
