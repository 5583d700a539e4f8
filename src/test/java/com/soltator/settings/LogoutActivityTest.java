package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.retrofit.SoltatorSession;

import org.junit.Test;

import testing.AppTest;

/** Job 8: signing out from the settings. */
public class LogoutActivityTest extends AppTest {

    @Test
    public void signOutRevokesTheTokenClearsTheSessionAndGoesHome() throws Exception {
        signIn();
        String token = SoltatorSession.oauth.getAccessToken();
        Intent next = next(open(LogoutActivity.class,
                new Intent(app, LogoutActivity.class).putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true)));
        assertEquals(0, server.store.userForToken(token));
        assertEquals(0, CoreApplication.getUserId());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }
}
