package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 5: signing up with an e-mail the backend doesn't know goes on to the new profile with the typed details. */
public class CreateNewAccountActivityTest extends AppTest {

    @Test
    public void newEmailAndPasswordOpenTheNewProfile() throws Exception {
        CreateNewAccountActivity activity = open(CreateNewAccountActivity.class);
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_email)).setText("new@test.local");
        ((TextInputLayoutWithEditText) activity.findViewById(R.id.til_password)).setText("s3cret");
        shadowOf(activity).clickMenuItem(R.id.action_next);
        settle();
        Intent next = next(activity);
        assertEquals(NewProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new@test.local", next.getStringExtra("email"));
        assertEquals("s3cret", next.getStringExtra("password"));
    }
}
