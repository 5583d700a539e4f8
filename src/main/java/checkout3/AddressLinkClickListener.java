/*
 * Opens one of three destinations when a merchant link is tapped, chosen by the type fixed at
 * construction. Type 0 sends a view intent for the merchant's impressum URL, and type 1 does the
 * same for the terms URL. Any other type opens AddressesActivity for the cart. The context and
 * cart are read from the MerchantInfoBinder at click time, so they reflect its current fields.
 */
package checkout3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.checkout.AddressesActivity;

public final class AddressLinkClickListener implements View.OnClickListener {
    public final int type;
    public final MerchantInfoBinder binder;

    public AddressLinkClickListener(MerchantInfoBinder binder, int type) {
        this.type = type;
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                Intent impressumIntent = new Intent(Intent.ACTION_VIEW);
                impressumIntent.setData(Uri.parse(binder.cart.merchant.impressum_url));
                binder.context.startActivity(impressumIntent);
                break;
            }

            case 1: {
                Intent tosIntent = new Intent(Intent.ACTION_VIEW);
                tosIntent.setData(Uri.parse(binder.cart.merchant.tos_url));
                binder.context.startActivity(tosIntent);
                break;
            }

            // MerchantInfoBinder passes 2 for the producer and importer addresses link, which
            // lands in this branch.
            default: {
                Intent openAddresses = new Intent(binder.context, AddressesActivity.class);
                openAddresses.putExtra("ARG_SHOPPING_CART_ID", binder.cart.id);
                binder.context.startActivity(openAddresses);
                break;
            }
        }
    }
}
