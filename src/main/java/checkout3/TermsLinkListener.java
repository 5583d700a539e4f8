/*
 * Opens the terms-of-sale page in the host's loader, taking the country from the cart's shipping
 * country or, when there is no cart, from the given country code.
 */
package checkout3;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import callbacks.LoaderHost;
import callbacks.OnClickCallback;

public final class TermsLinkListener implements OnClickCallback {
    public final LoaderHost host;
    public final CartBackend cart;
    public final String countryCode;

    public TermsLinkListener(LoaderHost host, CartBackend cart, String countryCode) {
        this.host = host;
        this.cart = cart;
        this.countryCode = countryCode;
    }

    @Override
    public final void onClick(View view) {
        LoaderHost host = this.host;
        CartBackend cart = this.cart;
        String countryCode = this.countryCode;
        // Example: with a null cart and country code "fr", the country query parameter is "fr";
        // with a cart it is shipping_country, even when that is null.
        LegalTermsHelper.openTermsPage(host,
                "https://www.shop.example/terms-of-sale?country=" + (cart != null ? cart.shipping_country : countryCode));
    }
}
