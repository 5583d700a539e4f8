/*
 * Shows one order-summary row with the shipping address and, only when it differs, the billing
 * address. The heading is chosen once per inflated row, from whether a pickup location was given.
 * bindViewHolder hides the card block on every bind and toggles the payment block from a
 * field-by-field comparison of the two addresses. Shipping, billing and their addresses are
 * dereferenced without null checks, so all of them must be present before binding.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

public class OrderAddressAdapter extends AdapterSection {

    public final Shipping shipping;
    public final Billing billing;
    public final PickupLocation pickupLocation;

    public OrderAddressAdapter(AdapterConfig host, Shipping shipping, Billing billing, PickupLocation pickupLocation) {
        super(host);
        this.shipping = shipping;
        this.billing = billing;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder only ever returns an AddressViewHolder. This
        // single-row section ignores position.
        AddressViewHolder shippingHolder = (AddressViewHolder) holder;

        shippingHolder.cardInformationContainer.setVisibility(View.GONE);

        shippingHolder.nameAndAddress.setText(TextUtils.getFormattedAddress(shipping.address));

        // The payment address is only shown when it differs from the shipping address.
        Address shippingAddress = shipping.address;
        Address billingAddress = billing.address;
        // TextUtils.equals treats two nulls as equal and a null against a non-null as different,
        // so a field missing from both addresses still counts as a match. Only these six fields
        // are compared. Example: the same name and street but zips 10001 and 10002 give false,
        // which reveals the payment block.
        boolean addressesEqual = android.text.TextUtils.equals(shippingAddress.name, billingAddress.name)
                && android.text.TextUtils.equals(shippingAddress.street, billingAddress.street)
                && android.text.TextUtils.equals(shippingAddress.street2, billingAddress.street2)
                && android.text.TextUtils.equals(shippingAddress.state, billingAddress.state)
                && android.text.TextUtils.equals(shippingAddress.city, billingAddress.city)
                && android.text.TextUtils.equals(shippingAddress.zip, billingAddress.zip);

        if (!addressesEqual) {
            // Both containers are set in both branches on every bind, because a recycled row may
            // still carry the other branch's visibility.
            shippingHolder.paymentInformationContainer.setVisibility(View.VISIBLE);
            shippingHolder.paymentAddressContainer.setVisibility(View.VISIBLE);

            shippingHolder.paymentAddress.setText(TextUtils.getFormattedAddress(billing.address));

        } else {
            shippingHolder.paymentInformationContainer.setVisibility(View.GONE);
            shippingHolder.paymentAddressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View shippingItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_shipping_item, parent, false);

        AddressViewHolder vh = new AddressViewHolder(shippingItemView);

        // The heading is fixed at inflation rather than at bind, since pickupLocation is final and
        // the same for every bind of this section.
        if (pickupLocation != null) {
            vh.shippingAddressHeading.setText(R.string.recipient_address);
        } else {
            vh.shippingAddressHeading.setText(R.string.shipping_information);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cardInformationContainer;
        public LinearLayout paymentInformationContainer;
        public LinearLayout paymentAddressContainer;
        public TextView shippingAddressHeading;
        public TextView nameAndAddress;
        public TextView paymentAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // Ids are looked up once here so that each bind does not repeat findViewById.
            cardInformationContainer = itemView.findViewById(R.id.card_information_container);
            paymentInformationContainer = itemView.findViewById(R.id.payment_information_container);
            paymentAddressContainer = itemView.findViewById(R.id.container_payment_address);
            shippingAddressHeading = itemView.findViewById(R.id.shipping_address_heading);


            nameAndAddress = itemView.findViewById(R.id.nameAndAddress);
            paymentAddress = itemView.findViewById(R.id.payment_address);
        }
    }


}
