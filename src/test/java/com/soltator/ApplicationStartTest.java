package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsAndFillsTheStatics() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BaseApplication);
        assertSame(application, CoreApplication.instance);
        assertSame(application, CoreApplication.d);
        assertTrue(CoreApplication.instance.isReady);
        assertNotNull(CoreApplication.jobManager);
        assertNotNull(CoreApplication.locale);
    }

    @Test
    public void userIdComesFromThePreferences() {
        assertEquals(0L, CoreApplication.getUserId());
        CoreApplication.instance.getPreferences().edit().putLong("userId", 42L).apply();
        assertEquals(42L, CoreApplication.getUserId());
        assertEquals(42L, CoreApplication.l());
        assertTrue(CoreApplication.session.isLoggedIn());
        String uuid = CoreApplication.getDeviceUuid();
        assertEquals(uuid, CoreApplication.getUuid());
    }
}
