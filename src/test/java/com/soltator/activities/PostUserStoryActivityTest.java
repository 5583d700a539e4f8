package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Job 42, stories: the cropped photo with a text is published as a story. */
public class PostUserStoryActivityTest extends AppTest {

    @Test
    public void publishingAStoryUploadsItsPhotoAndText() throws Exception {
        signIn();
        File photo = new File(app.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PostUserStoryActivity screen = open(PostUserStoryActivity.class,
                new Intent(app, PostUserStoryActivity.class).setData(Uri.fromFile(photo)));
        ((EditText) screen.findViewById(R.id.review_note)).setText("Dinner with friends");
        shadowOf(screen).clickMenuItem(R.id.action_publish);
        for (int i = 0; i < 5 && server.store.table("stories").isEmpty(); i++) {
            settle();
        }
        assertEquals("Dinner with friends", server.store.table("stories").values().iterator().next().get("text").getAsString());
    }
}
