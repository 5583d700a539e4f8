/*
 * Sends the package-replaced broadcast, addressed to the app's own package, and checks that the
 * app's preferences then hold the version code and version name.
 */
package com.soltator.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeBroadcastReceiverTest {

    @Test
    public void packageReplacedBroadcastStoresTheVersion() {
        Intent intent = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Robolectric keeps the main looper paused, and broadcasts are delivered on it; idling it
        // runs the receiver before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // A default of 0 makes a missing key fail this check.
        assertEquals(2022080099, CoreApplication.instance.getPreferences().getInt("version_code", 0));
        assertEquals("2022.8.0", CoreApplication.instance.getPreferences().getString("version_name", null));
    }
}
