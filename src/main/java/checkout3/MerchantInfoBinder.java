/*
 * Fills the merchant card on the checkout screen from a cart: logo, name, country with flag, and
 * links to the impressum, terms and producer/importer addresses. The constructor only looks up
 * views, and bind does the work, so bind must run after the cart is set. Each link gets an
 * AddressLinkClickListener whose type (0, 1 or 2) selects what a tap opens.
 */
package checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.support2.CountryRepository;

public class MerchantInfoBinder {
    public Context context;
    public View root;

    public ImageView logoView;
    public TextView merchantNameView;
    public TextView impressumView;
    public TextView termsView;
    public TextView addressesView;
    public TextView countryView;

    public CartBackend cart;

    public MerchantInfoBinder(Context context, CartBackend cart, View root) {
        this.context = context;
        this.cart = cart;
        this.root = root;

        logoView = (ImageView) root.findViewById(R.id.merchant_logo);
        merchantNameView = (TextView) root.findViewById(R.id.merchant_name);
        countryView = (TextView) root.findViewById(R.id.merchant_country);
        TextView licensedSellerView = (TextView) root.findViewById(R.id.licensed_seller_of_alcohol);
        impressumView = (TextView) root.findViewById(R.id.merchant_impressum);
        termsView = (TextView) root.findViewById(R.id.merchant_terms_and_conditions);
        addressesView = (TextView) root.findViewById(R.id.producer_and_importer_addresses);
    }


    public void bind() {
        // Everything is reset to defaults first, so values from an earlier bind do not survive
        // when the new cart lacks them.
        logoView.setImageResource(R.drawable.thumbnail_placeholder_square);
        merchantNameView.setText(null);
        countryView.setText(null);
        countryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        impressumView.setVisibility(View.GONE);
        termsView.setVisibility(View.GONE);
        addressesView.setVisibility(View.GONE);

        // A missing or hidden merchant hides the whole card. The cart itself must be non-null
        // here.
        if (cart.merchant == null || cart.merchant.hidden) {
            root.setVisibility(View.GONE);
            return;
        }

        root.setVisibility(View.VISIBLE);

        if (cart.merchant.image != null && cart.merchant.image.variations != null && cart.merchant.image.variations.medium_square != null) {
            // Picasso shows the placeholder while loading and on error, scales the image to fit
            // the view with a centre crop, and applies the shared profile-image transformation.
            RequestCreator requestCreator = Picasso.get().load(cart.merchant.image.variations.medium_square);
            requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
            requestCreator.error(R.drawable.thumbnail_placeholder_square);
            requestCreator.noFade();
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.transform(PicassoHelper.profileImageTransformation);
            requestCreator.into(logoView, null);
        }

        if (!TextUtils.isEmpty(cart.merchant.getName())) {
            merchantNameView.setText(cart.merchant.getName());
        }

        // A link is shown only when its URL is non-null; an empty string still shows it.
        if (cart.merchant.impressum_url != null) {
            impressumView.setVisibility(View.VISIBLE);
            impressumView.setOnClickListener(new AddressLinkClickListener(this, 0));
        }

        if (cart.merchant.tos_url != null) {
            termsView.setVisibility(View.VISIBLE);
            termsView.setOnClickListener(new AddressLinkClickListener(this, 1));
        }

        if (cart.merchant.getCountry() != null) {
            countryView.setText(CountryRepository.getCountryName(cart.merchant.getCountry()));
            countryView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, cart.merchant.getCountry()), null, null, null);
        }

        // One item with an importer or producer address is enough to show the link. break stops
        // after the first match, so the listener is attached only once.
        if (cart.items != null) {
            for (CartItemBackend item : cart.items) {
                if (item.price != null && (!TextUtils.isEmpty(item.price.importer_address) || !TextUtils.isEmpty(item.price.producer_address))) {
                    addressesView.setVisibility(View.VISIBLE);
                    addressesView.setOnClickListener(new AddressLinkClickListener(this, 2));
                    break;
                }
            }
        }
    }
}
