/*
 * A click-tracking link stored in the backend's email_links table is resolved through the manifest
 * to SendgridActivity. The test then checks that the activity starts a view intent, bound to the
 * app's package, for the stored URL.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import backend.Store;

import org.junit.Test;

import testing.AppTest;

/** An e-mail's click-tracking link opens in the app, which follows it to the link's own target. */
public class SendgridActivityTest extends AppTest {

    @Test
    public void trackingLinkIsFollowedToItsTarget() throws Exception {
        // The stored row's generated id becomes the link's upn parameter.
        long link = server.store.put("email_links", Store.o("url", "https://www.app.example/terms?country=us")).get("id").getAsLong();
        Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + "/wf/click?upn=" + link));
        // The component comes from the manifest's filters, so the next assertion checks that the
        // link's path is routed to this activity.
        click.setComponent(app.getPackageManager().resolveActivity(click, 0).getComponentInfo().getComponentName());
        assertEquals(SendgridActivity.class.getName(), click.getComponent().getClassName());
        SendgridActivity sendgrid = open(SendgridActivity.class, click);
        // Resolving the link takes a backend round trip, so this waits for a started activity.
        await(() -> org.robolectric.Shadows.shadowOf(sendgrid).peekNextStartedActivity() != null); // once the link is resolved
        Intent target = next(sendgrid);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://www.app.example/terms?country=us", target.getDataString());
        // Binding the intent to the app's package keeps the target inside the app.
        assertEquals(app.getPackageName(), target.getPackage());
    }
}
