package com.soltator.zz;

import static backend.Store.o;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

public class ExploreTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void story() throws Throwable {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File photo = new java.io.File(app.getCacheDir(), "label.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        net.sourceforge.opencamera.preview.Preview.setPictureFile(photo);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.feed_tab));
        click(main.findViewById(com.soltator.activityfeed.R.id.post_photo));
        Intent next = next(main);
        StringBuilder sb = new StringBuilder("NEXT " + next);
        android.app.Activity cap = open((Class<android.app.Activity>) Class.forName(next.getComponent().getClassName()), next);
        sb.append("\nCAP " + texts(cap));
        click(cap.findViewById(com.soltator.activityfeed.R.id.story_capture_shoot));
        Intent crop = next(cap);
        sb.append("\nCROP " + crop + " " + (crop == null ? null : crop.getExtras()));
        android.app.Activity c = open((Class<android.app.Activity>) Class.forName(crop.getComponent().getClassName()), crop);
        sb.append("\nCTEXTS " + texts(c));
        dump(c.getWindow().getDecorView(), "", sb);
        click(c.findViewById(com.soltator.activityfeed.R.id.use));
        Intent post = next(c);
        while (post != null && post.getComponent() == null) { sb.append("\nSKIP " + post + " " + post.getExtras()); post = next(c); }
        sb.append("\nPOST " + post + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " frag=" + ((com.soltator.activities.CropPhotoActivity) c).cropFragment);
        com.soltator.activities.PostUserStoryActivity ps = open(com.soltator.activities.PostUserStoryActivity.class, post);
        ((android.widget.EditText) ps.findViewById(com.soltator.activityfeed.R.id.review_note)).setText("Dinner with friends");
        shadowOf(ps).clickMenuItem(com.soltator.activityfeed.R.id.action_publish);
        for (int i = 0; i < 5 && server.store.table("stories").isEmpty(); i++) settle();
        sb.append("\nSTORIES " + server.store.table("stories"));
        click(main.findViewById(R.id.feed_tab));
        for (int i = 0; i < 3; i++) settle();
        sb.append("\nFEED " + texts(main));
        org.junit.Assert.fail(sb.toString());
    }

    static void dump(View v, String indent, StringBuilder sb) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        sb.append("\n" + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
    }
}
