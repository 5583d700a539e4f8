/*
 * Shows one row with the subscription's delivery address, price cap, payment card and cancel
 * membership option. Most of the work happens once in onCreateViewHolder. It builds the address
 * text from subscriptionInfo.shippingAddress following the shipping groups of addressFormat, fills
 * the price and card fields, hides sections that have no data, and wires four click listeners back
 * to this binder. onBindViewHolder only rewrites the price text, so other changes to
 * subscriptionInfo show up only when a new holder is created.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.Group;
import com.soltator.elbevik.R;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.TextUtils;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.explore.IxdaTixCallbacks;
import checkout2.CardBrandIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery info binder, that holds delivery address, max price, payment method and the cancel membership option.
 */
public class IxdaTixDeliveryBinder extends AdapterSection {
    public final AppCompatActivity activity;
    public AddressFormat addressFormat;
    public final IxdaTix club;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public final IxdaTixCallbacks.IxdaTixCallback listener;

    public IxdaTixDeliveryBinder(AdapterConfig context, AppCompatActivity activity, AddressFormat addressFormat, IxdaTix club, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallbacks.IxdaTixCallback listener) {
        super(context);
        this.activity = activity;
        this.addressFormat = addressFormat;
        this.club = club;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The section always contributes exactly one row, whether or not any of its data is
        // present.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliveryViewHolder h = (DeliveryViewHolder) holder;

        // Refreshes the price cap on every bind, using the same formatting as onCreateViewHolder.
        // If the option has no price or currency, the previous text stays.
        IxdaTixOptions winePrice = subscriptionInfo.selectedOption;
        if (winePrice != null && winePrice.price != null && winePrice.currencyCode != null) {
            String price = activity.getString(R.string.up_to_x, TextUtils.avgPriceFormatter(winePrice.price.doubleValue(), subscriptionInfo.selectedOption.currencyCode, CoreApplication.locale));
            h.upTo.setText(price);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DeliveryViewHolder h = new DeliveryViewHolder(LayoutInflater.from(activity).inflate(R.layout.binder_deliver_to_and_payment_options, parent, false));

        if (subscriptionInfo.shippingAddress != null) {
            for (Map.Entry<String, String> item : subscriptionInfo.shippingAddress.entrySet()) {
                if (item.getValue() != null) {
                    item.getValue();
                }
            }
        }

        // Generate shipping address if there is one.
        String shippingAddress = null;
        List<Group> formatGroups;
        // The address is built only when the address map is non-empty and the format defines
        // shipping groups. addressFormat itself must be non-null here, since it is dereferenced
        // without a check. The assignment inside the condition captures the groups for the loop.
        if (subscriptionInfo.shippingAddress != null
                && !subscriptionInfo.shippingAddress.isEmpty()
                && addressFormat.display_fields != null
                && addressFormat.display_fields.shipping != null
                && (formatGroups = addressFormat.display_fields.shipping.groups) != null) {
            StringBuilder outputAddressBuilder = new StringBuilder("");

            // Each group becomes at most one line; for example, groups [city, state] and [country]
            // with data city "Springfield", state "il" and a country code give "Springfield, IL"
            // and then the country name from the format, joined by a newline.
            for (Group group : formatGroups) {
                // Comprehend what this group contains.
                String line = "";
                // Groups of any other type contribute nothing, leaving line empty so it is skipped
                // below.
                if ("fields".equals(group.type)) {
                    if (group.fields == null || group.fields.isEmpty()) {
                        // Safety - invalid configuration.
                    } else if (group.fields.size() != 1) {
                        // More than one entry. Try and join them by iterating over the supplied fields and retrieving the value if it's there.
                        ArrayList<String> pieces = new ArrayList<>();
                        // Fields with no value are left out, so with a missing first field the
                        // line reads "B" rather than ", B".
                        for (int i=0; i < group.fields.size(); i++) {
                            String field = group.fields.get(i);
                            String result = getAddressField(subscriptionInfo.shippingAddress, field);
                            if (!android.text.TextUtils.isEmpty(result)) {
                                pieces.add(result);
                            }
                        }

                        // Join the found pieces together in a comma separated string.
                        line = android.text.TextUtils.join(", ", pieces);
                    } else {
                        // Only single entry.
                        line = getAddressField(subscriptionInfo.shippingAddress, group.fields.get(0));
                        if (android.text.TextUtils.isEmpty(line)) {
                            line = "";
                        }
                    }
                }

                // Empty lines are skipped so that missing groups don't leave blank lines in the
                // address.
                if (!android.text.TextUtils.isEmpty(line)) {
                    outputAddressBuilder.append(line).append("\n");
                }
            }

            // trim drops the newline appended after the last line. If every group was empty, the
            // result is an empty string, which hides the address section below.
            shippingAddress = outputAddressBuilder.toString().trim();
        }

        if (!android.text.TextUtils.isEmpty(shippingAddress)) {
            h.shippingAddress.getEditText().setText(shippingAddress);
            h.deliverTo.setVisibility(View.VISIBLE);
            h.shippingAddress.setVisibility(View.VISIBLE);
        } else {
            h.deliverTo.setVisibility(View.GONE);
            h.shippingAddress.setVisibility(View.GONE);
        }


        // These flags track whether the price and payment parts have content. The combined payment
        // section is hidden only when both are missing.
        boolean removePriceOption = true;
        IxdaTixOptions winePrice = subscriptionInfo.selectedOption;
        if (winePrice != null && winePrice.price != null && winePrice.currencyCode != null) {
            removePriceOption = false;
            String price = activity.getString(R.string.up_to_x, TextUtils.avgPriceFormatter(winePrice.price.doubleValue(), subscriptionInfo.selectedOption.currencyCode, CoreApplication.locale));
            h.upTo.setText(price);
            h.upTo.getEditText().setKeyListener(null); // Read only.
            // Option code 0 identifies the price cap row. This listener is attached only when a
            // price is shown, unlike the address, card and cancel listeners below.
            h.upTo.setOnClickListener(new IxdaTixOptionClickListener(this, 0));
        }

        boolean removePayment = true;
        IxdaTixPayment payment = subscriptionInfo.payment;
        // Card info is shown only when both the last four digits and the brand are non-empty. The
        // brand selects the icon through CardBrandIcons.
        if (payment != null && !android.text.TextUtils.isEmpty(payment.last4) && !android.text.TextUtils.isEmpty(subscriptionInfo.payment.brand)) {
            removePayment = false;
            h.creditCardInfo.setText(activity.getString(com.soltator.checkout.R.string.ending_in, subscriptionInfo.payment.last4));
            h.creditCardInfo.setCompoundDrawableLeft(CardBrandIcons.getIconByName(subscriptionInfo.payment.brand));
        }

        h.paymentOptions.setVisibility(removePriceOption && removePayment ? View.GONE : View.VISIBLE);

        // Codes 1, 2 and 3 identify the address, card and cancel rows to
        // IxdaTixOptionClickListener, which also receives this binder.
        h.shippingAddress.setOnClickListener(new IxdaTixOptionClickListener(this, 1));
        h.creditCardInfo.setOnClickListener(new IxdaTixOptionClickListener(this, 2));
        h.cancelMembership.setOnClickListener(new IxdaTixOptionClickListener(this, 3));

        return h;
    }

    /**
     * Helper method for generating an address value by an address definition field key.
     * @param data the JSON address data.
     * @param field the field to extract.
     * @return address part translated by address formatter.
     */
    public final String getAddressField(Map<String, String> data, String field) {
        // Returns null when the key is missing or maps to null or an empty string. For country, it
        // also returns null when no name matches the code, which drops that line from the address.
        String itemValue = null;
        if (data.containsKey(field) && data.get(field) != null && !android.text.TextUtils.isEmpty(data.get(field))) {
            // Country is stored as a code. The format's country field holds a list of maps, and
            // the first map that has the code as a key supplies the display name; for example,
            // code "AB" with entries [{"AB": "Name A"}] yields "Name A".
            if ("country".equals(field)) {
                // The data value is a country code and needs to be translated to the country name.
                if (addressFormat.fields != null
                        && addressFormat.fields.containsKey("country")) {
                    FieldListEntry entry = addressFormat.fields.get("country").list;
                    if (entry != null) {
                        ArrayList<HashMap<String, String>> list = entry.entries;
                        if (list != null) {
                            for (Map<String, String> country : list) {
                                if (country.containsKey(data.get(field))) {
                                    itemValue = country.get(data.get(field));
                                    break;
                                }
                            }
                        }
                    }
                }

            } else if (!android.text.TextUtils.isEmpty(data.get(field))) {
                // Use the value directly.
                itemValue = data.get(field);

                // State values are upper-cased, so "il" displays as "IL".
                if ("state".equals(field)) {
                    itemValue = itemValue.toUpperCase();
                }
            }
        }

        return itemValue;
    }

    /**
     * Finds every view once at creation. shippingAddress, upTo and creditCardInfo are cast, so the
     * layout must use TextInputLayoutWithEditText at those ids.
     */
    public static class DeliveryViewHolder extends RecyclerView.ViewHolder {
        public final View deliverTo;
        public final TextInputLayoutWithEditText shippingAddress;
        public final View paymentOptions;
        public final TextInputLayoutWithEditText upTo;
        public final TextInputLayoutWithEditText creditCardInfo;
        public final View cancelMembership;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            deliverTo = itemView.findViewById(R.id.deliver_to);
            shippingAddress = (TextInputLayoutWithEditText) itemView.findViewById(R.id.shipping_address);
            paymentOptions = itemView.findViewById(R.id.payment_options);
            upTo = (TextInputLayoutWithEditText) itemView.findViewById(R.id.up_to);
            creditCardInfo = (TextInputLayoutWithEditText) itemView.findViewById(R.id.credit_card_info);
            cancelMembership = itemView.findViewById(R.id.cancel_membership);
        }
    }
}
