/*
 * Builds CartBackend objects straight from JSON with Gson, with no network, and checks the answers
 * the cart derives from them. These cover delivery-instruction support and requirement from the
 * merchant's support level, and whether any item is valid. They also cover the merchant's ice-pack
 * support and delivery instructions stored per merchant id and found again by a different cart
 * object.
 */
package com.soltator.restmanager.vivinomodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.soltator.jsonModels.PurchaseOrderBody;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartBackendTest {

    /**
     * Fields absent from the JSON stay null or default, which the checks use to cover carts
     * without a merchant or items.
     */
    private static CartBackend cart(String json) {
        return new Gson().fromJson(json, CartBackend.class);
    }

    @Test
    public void deliveryInstructionsFollowTheMerchantsSupportLevel() {
        // A cart with only a merchant id and no merchant object neither supports nor requires
        // instructions.
        CartBackend none = cart("{\"id\":1,\"merchant_id\":7}");
        assertFalse(none.supportsDeliveryInstructions());
        assertFalse(none.isDeliveryInstructionsRequired());

        // Support level 1 means supported but optional; level 2 below means required.
        CartBackend optional = cart("{\"merchant\":{\"shipping_options\":{\"delivery_instructions\":{\"support\":1}}}}");
        assertTrue(optional.supportsDeliveryInstructions());
        assertFalse(optional.isDeliveryInstructionsRequired());

        CartBackend required = cart("{\"merchant\":{\"shipping_options\":{\"delivery_instructions\":{\"support\":2}}}}");
        assertTrue(required.supportsDeliveryInstructions());
        assertTrue(required.isDeliveryInstructionsRequired());
    }

    @Test
    public void aCartNeedsOneValidItem() {
        CartBackend empty = cart("{\"items\":[]}");
        assertFalse(empty.hasAtLeastOneValidItem());
        // An empty object leaves items null, and the answer must still be false.
        assertFalse(cart("{}").hasAtLeastOneValidItem());
        assertFalse(cart("{\"items\":[{\"id\":1,\"valid\":false}]}").hasAtLeastOneValidItem());
        // One valid item among invalid ones is enough.
        assertTrue(cart("{\"items\":[{\"id\":1,\"valid\":false},{\"id\":2,\"valid\":true}]}").hasAtLeastOneValidItem());
    }

    @Test
    public void icePackSupportIsReadFromTheMerchant() {
        assertFalse(cart("{}").supportsIcePack());
        // The support string "paid" maps to Support.PAID, and the price tiers are read through the
        // nested merchant fields.
        CartBackend paid = cart("{\"merchant\":{\"shipping_options\":{\"ice_packs\":{\"support\":\"paid\",\"prices\":[{\"bottles_ceiling\":6}]}}}}");
        assertTrue(paid.supportsIcePack());
        assertEquals(IcePacksBackend.Support.PAID, paid.getIcePackSupportValue());
        assertEquals(6, paid.merchant.shipping_options.ice_packs.prices.get(0).bottles_ceiling);
    }

    @Test
    public void storedInstructionsComeBackForTheSameMerchantOnly() {
        CartBackend first = cart("{\"merchant_id\":41}");
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.shipping_instructions = "Leave at the back door";
        first.storeDeliveryInstructions(order);

        // A new cart with the same merchant id 41 finds the text, so it is kept outside the cart
        // object that stored it.
        assertEquals("Leave at the back door", cart("{\"merchant_id\":41}").getPreviouslyStoredDeliveryInstructions().name);
        // Merchant 42 gets null.
        assertNull(cart("{\"merchant_id\":42}").getPreviouslyStoredDeliveryInstructions());

        PurchaseOrderBody blank = new PurchaseOrderBody();
        // An order with no instructions set leaves the stored text as it was.
        first.storeDeliveryInstructions(blank);
        assertEquals("Leave at the back door", first.getPreviouslyStoredDeliveryInstructions().name);
    }
}
