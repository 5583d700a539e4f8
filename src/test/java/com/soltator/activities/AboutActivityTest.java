package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Job 55: the about screen shows the app version and the signed-in user's e-mail. */
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutScreenShowsVersionAndUser() throws Exception {
        signIn();
        List<String> shown = texts(open(AboutActivity.class));
        assertTrue(shown.toString(), shown.contains("2022.8.0") && shown.contains("user@test.local"));
    }
}
