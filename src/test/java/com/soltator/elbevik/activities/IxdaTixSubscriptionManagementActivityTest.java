/*
 * Drives the wine club management screen as a member reaches it from the profile tab, checking
 * each action against the fake backend's store. openFromProfile seeds a subscription whose first
 * box is delivered and a saved card, then taps through MainActivity; every test starts there.
 * Results of the child screens are handed back by hand with receiveResult, and the store rows read
 * through subscription() and box() are the ones the app changes. The tests then assert on those
 * rows.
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

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** A member opens the wine club subscription from the profile's club row and manages it there. */
@Config(qualifiers = "w360dp-h1200dp")
public class IxdaTixSubscriptionManagementActivityTest extends AppTest {

    @Test
    public void profileClubRowOpensTheSubscriptionAndSkipsTheNextBox() throws Exception {
        IxdaTixSubscriptionManagementActivity manage = openFromProfile();
        // Java evaluates the message argument first, so the texts call with the expected strings
        // runs before the containsAll check.
        assertTrue(texts(manage, "Up to $59", "Card ending in 4242").toString(), texts(manage).containsAll(List.of("Up to $59", "Card ending in 4242")));

        click(manage.findViewById(R.id.skip_this_delivery));
        pickReason(manage, "I am travelling");
        await(() -> box(1).has("skip_reason")); // once the backend answers
        // Index 1 because openFromProfile marks box 0 delivered, which leaves box 1 as the next
        // one to skip.
        assertTrue(box(1).get("skipped").getAsBoolean()); // the next box; the first one was delivered
        // The skip stores the reason's id, not its text, so the expected value is looked up in
        // club_reasons.
        assertEquals(reasonId("I am travelling"), box(1).getAsJsonObject("skip_reason").get("reason").getAsLong());
    }

    /** The maximum price, the delivery address and the cancellation, each saved on the backend. */
    @Test
    public void maximumPriceAddressAndCancelFromTheSubscription() throws Exception {
        IxdaTixSubscriptionManagementActivity manage = openFromProfile();

        click(manage.findViewById(R.id.up_to));
        // The cast fails if the tag names a fragment that is not a DialogFragment, and a missing
        // sheet gives null here.
        DialogFragment sheet = (DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("Select Sub Price");
        click(row(sheet.getDialog().findViewById(R.id.selected_maximum_price_recycler_view), "$109"));
        click(sheet.getDialog().findViewById(R.id.done));
        texts(manage, "Up to $109"); // once the backend answers
        // A delta of 0 demands the exact price, 109.0.
        assertEquals(109.0, subscription().getAsJsonObject("selected_option").get("price").getAsDouble(), 0);
        assertTrue(texts(manage).toString(), texts(manage).contains("Up to $109"));

        click(manage.findViewById(R.id.shipping_address));
        Intent form = next(manage);
        // The address screen is reached through the intermediate screen, which starts
        // DeliveryAddressActivity with the intent that started() returns.
        DeliveryAddressActivity delivery = open(DeliveryAddressActivity.class, started(open(DeliveryIntermediateActivity.class, form), DeliveryAddressActivity.class));
        List<TextInputLayout> fields = new ArrayList<>();
        collectFields(delivery.findViewById(R.id.delivery_address_info), fields);
        // Fields are picked by position in the collected list, so reordering the form's inputs
        // changes which ones get the street and the phone.
        type(fields.get(1), "2 Vine Road");
        type(fields.get(6), "5551234567");
        click(delivery.findViewById(R.id.continue_view));
        // Robolectric does not return a finished activity's result by itself, so the form's result
        // code and intent are passed to the management screen here.
        shadowOf(manage).receiveResult(form, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
        await(() -> subscription().getAsJsonObject("shipping_address").get("street").getAsString().equals("2 Vine Road"));
        assertEquals("2 Vine Road", subscription().getAsJsonObject("shipping_address").get("street").getAsString());

        click(manage.findViewById(R.id.cancel_membership));
        pickReason(manage, "Too expensive");
        // Cancelling leaves the subscription row with the status "inactive".
        await(() -> subscription().get("status").getAsString().equals("inactive"));
        assertEquals("inactive", subscription().get("status").getAsString());
        assertEquals(reasonId("Too expensive"), subscription().getAsJsonObject("cancellation").get("reason").getAsLong());
    }

    /**
     * A payment issue's edit opens the billing form with the kept billing address, the delivery's: "Same as
     * delivery address" is offered, on, in place of the billing form, which turning it off shows.
     */
    @Test
    public void aPaymentIssueOffersSameAsDeliveryAddress() throws Exception {
        openFromProfile();
        // The store is changed after the first open, so the screen has to be opened again to read
        // the payment issue.
        subscription().addProperty("status", "issue_payment");
        // deepCopy keeps the billing address a separate object, so adding the phone number does
        // not change the shipping address.
        JsonObject kept = subscription().getAsJsonObject("shipping_address").deepCopy();
        kept.addProperty("phone_number", "5551234567"); // each field the billing form requires
        subscription().add("billing_address", kept);
        // The earlier screen is reused, and its club row is tapped again to start a fresh
        // management screen.
        MainActivity main = (MainActivity) back();
        click(main.findViewById(R.id.wine_club_container));
        IxdaTixSubscriptionManagementActivity manage = open(IxdaTixSubscriptionManagementActivity.class, next(main));
        click(manage.findViewById(R.id.edit_payment_details));
        BillingAddressActivity billing = follow(manage, BillingAddressActivity.class);
        // The billing address equals the delivery address, so the switch starts on.
        assertTrue(texts(billing, "Same as delivery address").toString(), billing.sameAsDeliverySwitch.isChecked());
        assertFalse(billing.billingContainer.isShown());
        click(billing.sameAsDeliverySwitch);
        assertTrue(billing.billingContainer.isShown());
    }

    /** A member with a subscription (its first box delivered) and a saved card taps the club row of the profile tab. */
    private IxdaTixSubscriptionManagementActivity openFromProfile() throws Exception {
        signIn();
        // The saved state matches the state of the shipping address added below.
        SoltatorSession.preferences().edit().putString("pref_key_state", "CA").commit();
        // execute() runs the call synchronously, so the store holds the subscription row before
        // the next lines edit it.
        SoltatorSession.getInstance().getRestInterface().subscribeToIxdaTix(1, new IxdaTixBody(0, null, null, null, null)).execute();
        subscription().add("shipping_address", o("name", "Ann Example", "street", "1 Main St", "city", "San Francisco", "state", "CA",
                "zip", "94105", "country", "us"));
        // A delivered first box makes box 1 the target of a skip.
        box(0).addProperty("scheduled_for", "2026-01-01T00:00:00Z");
        box(0).addProperty("status", "delivered");
        // The first row of club_payments is taken, and next() throws if the subscribe call made
        // none.
        JsonObject payment = server.store.table("club_payments").values().iterator().next();
        payment.addProperty("last4", "4242");
        payment.addProperty("brand", "visa");
        payment.addProperty("payment_id", 1);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.wine_club_container));
        return open(IxdaTixSubscriptionManagementActivity.class, next(main));
    }

    /** Picks the reason on the reasons sheet the screen opened, which answers the screen. */
    private void pickReason(Activity manage, String reason) throws Exception {
        // next returns the intent the management screen started for the reasons sheet, which is
        // also the intent its result is matched against.
        Intent intent = next(manage);
        Activity reasons = open(ReasonActivityWithBottomSheetBehaviour.class, intent);
        click(row(reasons.findViewById(R.id.recycler_view), reason));
        // The sheet's result goes back to the screen that started it, and settle then lets the
        // screen's backend call finish.
        shadowOf(manage).receiveResult(intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        settle();
    }

    /** The backend's id of the club reason with the text. */
    private long reasonId(String text) {
        // get(0) throws if no club reason has this exact text.
        return server.store.where("club_reasons", x -> x.get("text").getAsString().equals(text)).get(0).get("id").getAsLong();
    }

    private JsonObject subscription() {
        // Only one subscription is created in each test, so the first row is the member's.
        return server.store.table("subscriptions").values().iterator().next();
    }

    private JsonObject box(int index) {
        // Throws if the subscription has no box at that index.
        return subscription().getAsJsonArray("boxes").get(index).getAsJsonObject();
    }
}
