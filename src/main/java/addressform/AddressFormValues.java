package addressform;

import com.soltator.jsonModels.address.Customer;

import java.io.Serializable;
import java.util.HashMap;

import checkout.CheckoutOrder;

/**
 * What the checkout screens collected so far (addresses, payment, instructions); handed from
 * screen to screen as the "ARG_ADDRESS_INTENT_DATA" extra.
 */
public class AddressFormValues implements Serializable {
    /** The entered shipping, billing and recipient form values by field key. */
    public HashMap<String, String> shippingValues;
    public HashMap<String, String> billingValues;
    public HashMap<String, String> recipientValues;
    /** The form values of the address form being filled, by field key. */
    public HashMap<String, String> values;

    /** Addresses known before the forms (prefill, finder), by field key. */
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    /** The full shipping address and the display lines of its fields. */
    public HashMap<String, String> fullAddress;
    public HashMap<String, String> addressFields;
    /** The address as one text, as shown in the order summary. */
    public String addressText;
    public String googlePayAddress;
    /** Set when the delivery address changed since billing was filled. */
    public boolean addressChanged;

    /** The stored card of the customer, for shipping and for billing. */
    public Customer customer;
    public Customer billingCustomer;

    /** The chosen payment method. */
    public CheckoutOrder order;
    public CheckoutOrder paymentOption;
    public CheckoutOrder paymentMethod;
    public CheckoutOrder selectedPaymentMethod;
    public String selectedPaymentMethodId;

    public String deliveryInstructions;
    public String instructions;
}
