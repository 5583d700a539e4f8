/*
 * A Robolectric test, on a tall screen configuration, that walks a signed-in user through the wine
 * club purchase flow from the market tab. It seeds the backend store with a US state preference
 * and two remote_config rows. It then opens each screen from the intent the previous screen
 * started and asserts texts and prices along the way. The delivery and billing forms are filled by
 * collecting their TextInputLayouts in view order and typing one shared address array by position.
 * The flow ends with the billing screen still open, its result code RESULT_CANCELED, and no
 * subscriptions row in the store.
 */
package com.soltator.elbevik.activities;

import static backend.Store.o;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.SectionType;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.elbevik.MerchandizingFragmentTest;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/**
 * From the market: the wine club banner opens the club's page with its own options, the price
 * preview totals the chosen tier, and the club's order summary asks for the address and the card, which
 * the billing stand-in never charges.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class IxdaTixMainActivityTest extends AppTest {

    @Test
    public void marketBannerLeadsToTheClubsOrderSummaryAndNothingIsPaid() throws Exception {
        signIn();
        SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit(); // a US member picks a state
        // Both rows are put into the store before MainActivity opens, so they are already present
        // when the market bands are built.
        server.store.put("remote_config", o("key", "wine_club_shop_position", "value", "2"));
        server.store.put("remote_config", o("key", "wine_club_entry_points", "value", "1"));
        MainActivity main = open(MainActivity.class);
        // bandRow scrolls the market list until the wine club banner row is bound, and its
        // learn_more button is then clicked.
        click(scrolledTo(MerchandizingFragmentTest.bandRow(MerchandizingFragmentTest.market(main), SectionType.WINE_CLUB_BANNER).findViewById(R.id.learn_more)));

        // next(main) takes the intent MainActivity started, so the club page opens with whatever
        // extras the banner passed.
        Activity club = open(IxdaTixMainActivity.class, next(main));
        assertTrue(texts(club, "3 bottles sent monthly").toString(), texts(club).contains("3 bottles sent monthly. Skip or cancel any time.")); // the club's first option
        click(club.findViewById(R.id.subscribe_button));

        Activity preview = open(IxdaTixPreviewActivity.class, next(club));
        TextView total = preview.findViewById(R.id.price);
        // The price text starts empty and fills in later; without waiting, the assertion below
        // could read an empty field.
        await(() -> total.length() > 0); // once the club's prices load
        assertEquals("$109.00", total.getText().toString()); // the second tier, preselected
        ViewGroup tiers = preview.findViewById(R.id.selected_maximum_price_recycler_view);
        // row finds the tier entry showing "$59"; clicking it changes the same total view from
        // $109.00 to $59.00.
        click(row(tiers, "$59"));
        assertEquals("$59.00", total.getText().toString());
        click(preview.findViewById(R.id.continue_button));

        IxdaTixOrderSummaryActivity summary = open(IxdaTixOrderSummaryActivity.class, next(preview));
        // Checks the option object itself, so the $59 choice is shown to have reached the summary
        // screen, not only its label.
        assertEquals(59.0, summary.selectedOption.price.doubleValue(), 0);
        assertTrue(texts(summary, "$59", "$109").toString(), texts(summary).containsAll(List.of("$59", "$109", "Continue with Card")));
        click(summary.findViewById(R.id.continue_flow));
        // started(summary, ...) picks the intent for that class among those the summary started,
        // and the intermediate screen then starts the delivery form.
        Activity intermediate = open(DeliveryIntermediateActivity.class, started(summary, DeliveryIntermediateActivity.class));
        DeliveryAddressActivity delivery = open(DeliveryAddressActivity.class, started(intermediate, DeliveryAddressActivity.class));
        List<TextInputLayout> fields = new ArrayList<>();
        collectFields(delivery.findViewById(R.id.delivery_address_info), fields);
        // Entries must follow the order of the collected fields; the empty third entry leaves that
        // field blank.
        String[] address = {"Ann Example", "1 Main St", "", "San Francisco", "CA", "94105", "5551234567"};
        for (int i = 0; i < address.length; i++) {
            type(fields.get(i), address[i]);
        }
        click(delivery.findViewById(R.id.continue_view));

        BillingAddressActivity billing = open(BillingAddressActivity.class, started(delivery, BillingAddressActivity.class));
        List<TextInputLayout> billingFields = new ArrayList<>(); // no billing address kept: "Same as delivery address" is not offered
        collectFields(billing.billingContainer, billingFields);
        for (int i = 0; i < address.length; i++) {
            type(billingFields.get(i), address[i]);
        }
        type(billing.cardNumberLayout.getCardNumberEditText(), "4242424242424242");
        // The expiry is set through the layout's setter rather than by typing into the field.
        billing.expiryDateLayout.setExpiryDate(12, 2040);
        type(billing.cvcLayout.getCvcEditText(), "123");
        click(billing.findViewById(R.id.continue_view));
        // last4 holds the last four digits of the card number typed above, 4242424242424242, which
        // shows the card details were submitted.
        assertEquals("4242", billing.addressData.customer.last4); // the card went to Stripe, which answers unpaid
        assertFalse(billing.isFinishing());
        // Together these show that the payment did not complete: the screen is not closing, it
        // reports a canceled result, and no subscription was stored.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertTrue(server.store.table("subscriptions").isEmpty());
    }
}
