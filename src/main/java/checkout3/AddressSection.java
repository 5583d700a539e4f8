/*
 * Binds the delivery-and-payment summary block of a checkout screen. The constructor finds the
 * heading, address, instructions, card and 3-D Secure views under root and makes the text fields
 * reject typing. When editable, it attaches SectionClickListener to them so taps open the matching
 * forms. refresh decides what is visible from paymentInfo, addressFormat and cart, and keeps root
 * hidden unless a card or an address is shown. Address text comes from paymentInfo.addressText or
 * is built from the shipping prefill by formatAddress. The fields are public and
 * SectionClickListener reads them on click, so the views reflect new values only after refresh
 * runs again.
 */
package checkout3;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Group;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import addressform.AddressFormValues;
import checkout.CheckoutOrder;
import checkout.NewCardMethod;
import checkout.SavedCardMethod;
import checkout2.CardBrandIcons;
import androidx.appcompat.content.res.AppCompatResources;

public class AddressSection {
    public AppCompatActivity activity;

    public final String flowTitle;
    public final String flowSubtitle;

    public CartBackend cart;
    public final Long cartId;
    public AddressFormat addressFormat;
    public View root;

    public TextView headingView;

    public TextInputLayoutWithEditText addressView;
    public TextInputLayoutWithEditText instructionsView;
    public TextInputLayoutWithEditText cardView;
    public View threeDsView;

    public AddressFormValues paymentInfo;
    public String deliveryNote;

    public AddressSection(AppCompatActivity activity, String flowTitle, String flowSubtitle, CartBackend cart, Long cartId, AddressFormat addressFormat, View root, AddressFormValues paymentInfo, String deliveryNote, boolean editable) {
        this.activity = activity;
        this.flowTitle = flowTitle;
        this.flowSubtitle = flowSubtitle;
        this.cart = cart;
        this.cartId = cartId;
        this.addressFormat = addressFormat;
        this.root = root;
        this.paymentInfo = paymentInfo;
        this.deliveryNote = deliveryNote;

        headingView = (TextView) root.findViewById(R.id.delivery_and_payment_heading);

        addressView = (TextInputLayoutWithEditText) root.findViewById(R.id.delivery_address_info);
        instructionsView = (TextInputLayoutWithEditText) root.findViewById(R.id.delivery_instructions);
        // A null key listener stops keyboard input, so the field acts as a tappable display rather
        // than an editor.
        instructionsView.getEditText().setKeyListener(null);
        instructionsView.setVisibility(View.GONE);
        cardView = (TextInputLayoutWithEditText) root.findViewById(R.id.card_info);
        threeDsView = root.findViewById(R.id.authentication_info_3ds_container);

        addressView.getEditText().setKeyListener(null);
        cardView.getEditText().setKeyListener(null);

        // Type codes read by SectionClickListener: 0 address, 1 card, 2 3-D Secure info. Type 3
        // for instructions is attached in refresh, because it depends on whether the cart supports
        // delivery instructions.
        if (editable) {
            addressView.setOnClickListener(new SectionClickListener(this, 0));
            cardView.setOnClickListener(new SectionClickListener(this, 1));
            threeDsView.setOnClickListener(new SectionClickListener(this, 2));
        }
    }

    /**
     * Every view starts hidden, so nothing shown by an earlier call stays visible unless this call
     * shows it again.
     */
    public void refresh(boolean editable) {
        root.setVisibility(View.GONE);

        addressView.setVisibility(View.GONE);
        instructionsView.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        if (editable && cart != null && cart.supportsDeliveryInstructions()) {
            instructionsView.setOnClickListener(new SectionClickListener(this, 3));
        } else {
            instructionsView.setOnClickListener(null);
        }

        boolean show = false;

        // The card row appears only when the customer has a non-empty last4.
        if (paymentInfo != null && paymentInfo.customer != null && !TextUtils.isEmpty(paymentInfo.customer.last4)) {
            cardView.setVisibility(View.VISIBLE);
            // For a saved card, the order's kind and version are used as a string resource id and
            // a drawable resource id for the label and icon.
            if (paymentInfo.order instanceof SavedCardMethod) {
                cardView.setText(activity.getString(paymentInfo.order.kind));
                cardView.setCompoundDrawableLeft(AppCompatResources.getDrawable(activity, paymentInfo.order.version));
            } else {
                String cardName;
                if (paymentInfo.customer != null && !TextUtils.isEmpty(paymentInfo.customer.last4)) {
                    cardName = activity.getString(R.string.ending_in, paymentInfo.customer.last4);
                } else if (addressFormat != null && addressFormat.fields != null && addressFormat.prefill != null
                        && addressFormat.prefill.billing != null && addressFormat.prefill.billing.customer != null
                        && !TextUtils.isEmpty(addressFormat.prefill.billing.customer.brand)
                        && !TextUtils.isEmpty(addressFormat.prefill.billing.customer.last4)) {
                    cardName = activity.getString(R.string.ending_in, addressFormat.prefill.billing.customer.last4);
                } else {
                    cardName = "";
                }
                cardView.setText(cardName);
                // The icon is looked up by the customer's card brand name.
                cardView.setCompoundDrawableLeft(CardBrandIcons.getIconByName(paymentInfo.customer.brand));
            }
            show = true;
        }

        // Priority: explicit addressText first, then text formatted from the shipping prefill,
        // which also needs paymentInfo to be non-null, otherwise no address.
        String addressText;
        if(paymentInfo != null && paymentInfo.addressText != null) {
            addressText = paymentInfo.addressText;
        } else if (paymentInfo != null && AddressFormHelper.hasPrefill(addressFormat)) {
            addressText = formatAddress();
        }else{
            addressText = null;
        }

        // Empty and null are treated alike, because formatAddress can return an empty string when
        // shipping or groups are empty.
        if (!TextUtils.isEmpty(addressText)) {
            addressView.setVisibility(View.VISIBLE);
            addressView.getEditText().setText(addressText);
            show = true;
        }

        if (show) {
            root.setVisibility(View.VISIBLE);
        }

        // Instructions only appear beneath a visible address, and only when the cart supports them
        // and paymentInfo exists to supply the text.
        if (addressView.getVisibility() == View.VISIBLE) {
            if (cart != null && cart.supportsDeliveryInstructions() && paymentInfo != null) {
                instructionsView.setVisibility(View.VISIBLE);
                instructionsView.getEditText().setText(paymentInfo.instructions);
            }
        }

        // The 3-D Secure info row appears only in editable mode, when the cart asks for it.
        if (editable && cart != null && cart.show3DSInfo()) {
            threeDsView.setVisibility(View.VISIBLE);
        } else {
            threeDsView.setVisibility(View.GONE);
        }
        
        updateHeading();
    }

    /**
     * Shows the card row only for a NewCardMethod order that already has card text; any other
     * order hides it.
     */
    public void updatePaymentVisibility(CheckoutOrder order) {
        if (order instanceof NewCardMethod && (!TextUtils.isEmpty(cardView.getText()))) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one line per display group of type "fields". A one-field group uses that field's
     * formatted value, and a multi-field group joins its non-empty parts with ", ". For example,
     * groups [line1] and [zip, city] with all three keys present give "<line1>\n<zip>, <city>".
     * The result is null when the prefill or display structures are missing, and "" when groups or
     * shipping are absent or empty.
     */
    private String formatAddress() {
        if (addressFormat == null || addressFormat.prefill == null || addressFormat.prefill.shipping == null
                || addressFormat.display_fields == null || addressFormat.display_fields.shipping == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder("");
        Map<String, String> shipping = addressFormat.prefill.shipping.address;
        List<Group> groups = addressFormat.display_fields.shipping.groups;

        if (groups != null && shipping != null && !shipping.isEmpty()) {
            String line;
            for (Group group : groups) {
                line = "";
                // Groups of any other type, or with no fields, add nothing.
                if ("fields".equals(group.type) && group.fields != null && !group.fields.isEmpty()) {
                    if (group.fields.size() == 1) {
                        String fieldName = group.fields.get(0);
                        if (shipping.containsKey(fieldName)) {
                            line = AddressFormHelper.formatField(addressFormat, fieldName, shipping);
                        }
                    } else {
                        ArrayList<String> parts = new ArrayList<>();
                        for (int i = 0; i < group.fields.size(); i++) {
                            String fieldName = group.fields.get(i);
                            if (shipping.containsKey(fieldName)) {
                                String part = AddressFormHelper.formatField(addressFormat, fieldName, shipping);
                                if (!TextUtils.isEmpty(part)) {
                                    parts.add(part);
                                }
                            }
                        }
                        line = TextUtils.join(", ", parts);
                    }
                }

                // Empty lines are skipped, so a group whose fields are all absent leaves no blank
                // line.
                if (!TextUtils.isEmpty(line)) {
                    builder.append(line);
                    builder.append("\n");
                }
            }
        }

        // trim removes the newline appended after the last line.
        return builder.toString().trim();
    }

    /**
     * Relay deliveries show the recipient-address heading; every other delivery type, including an
     * unknown one, shows the default heading.
     */
    public void updateHeading() {
        if (DeliveryOptions.DeliveryType.RELAY.equals(DeliveryOptions.getDeliveryType(cart))) {
            headingView.setText(R.string.recipient_address_and_payment);
        } else {
            headingView.setText(R.string.delivery_and_payment);
        }
    }
}
