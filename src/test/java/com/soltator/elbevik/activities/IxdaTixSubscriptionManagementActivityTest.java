package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.elbevik.R;

import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import testing.AppTest;

/** Job 38: a member manages the wine club subscription: the next box is shown and can be skipped. */
public class IxdaTixSubscriptionManagementActivityTest extends AppTest {

    @Test
    public void memberSeesTheNextBoxAndSkipsIt() throws Exception {
        signIn();
        SoltatorSession.getInstance().getRestInterface().subscribeToIxdaTix(1, new IxdaTixBody(0, null, null, null, null)).execute();
        IxdaTixSubscriptionManagementActivity manage = open(IxdaTixSubscriptionManagementActivity.class,
                new Intent(app, IxdaTixSubscriptionManagementActivity.class).putExtra("wine_club_id", 1L));
        assertTrue(texts(manage).toString(), texts(manage).contains("Up to $59"));

        click(manage.findViewById(R.id.skip_this_delivery));
        Intent reasons = next(manage);
        assertEquals(ReasonActivityWithBottomSheetBehaviour.class.getName(), reasons.getComponent().getClassName());
        shadowOf(manage).receiveResult(reasons, Activity.RESULT_OK, new Intent().putExtra("WINE_CLUB_REASON_TYPE", reasons.getSerializableExtra("WINE_CLUB_REASON_TYPE")));
        settle();
        JsonObject sub = server.store.table("subscriptions").values().iterator().next();
        assertTrue(sub.getAsJsonArray("boxes").get(0).getAsJsonObject().get("skipped").getAsBoolean());
    }
}
