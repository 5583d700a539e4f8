/*
 * Signs in and then recovers another account through the recovery screen. The test waits until the
 * backend store shows user 2's wine rows under the signed-in user, then checks that the upgrade
 * screen was started.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Recovering a lost sign-in moves that account's wines to the signed-in user and opens the upgrade screen. */
public class SignInRecoveryActivityTest extends AppTest {

    @Test
    public void signingInToTheLostAccountMergesItsWinesAndUpgrades() throws Exception {
        long me = signIn();
        // The count is taken before recovery because the merge moves these rows away from user 2.
        int lostWines = server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == 2).size();
        SignInRecoveryActivity activity = open(SignInRecoveryActivity.class,
                new Intent(app, SignInRecoveryActivity.class).putExtra("recovered_email", "user2@example.com"));
        type(activity.findViewById(R.id.til_password), "password");
        click(activity.findViewById(R.id.sign_in_button));
        // A count of zero would let the wait below pass without any merge.
        assertTrue(lostWines > 0);
        // The wait needs an exact match, so it only ends if the signed-in user held no rows
        // beforehand and every lost row arrived.
        await(() -> server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == me).size() == lostWines); // once merged
        assertEquals(lostWines, server.store.where("user_vintages", uv -> uv.get("user_id").getAsLong() == me).size());
        // Fails unless the recovery screen started the upgrade screen.
        started(activity, UpgradingActivity.class);
    }
}
