package com.soltator.profile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 44, another user's profile. */
public class UserProfileActivityTest extends AppTest {

    @Test
    public void otherUsersProfileShowsTheirName() throws Exception {
        signIn();
        UserProfileActivity screen = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("arg_user_id", 2L));
        assertTrue(texts(screen).toString(), texts(screen).contains("Marta R."));
    }
}
