package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;

import java.io.File;
import java.io.FileOutputStream;

import net.sourceforge.opencamera.preview.Preview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Stories: a photo shot from the feed, cropped and published with a text, then edited and deleted from the feed. */
public class PostUserStoryActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void storyShotFromTheFeedIsPublishedEditedAndDeleted() throws Exception {
        MainActivity main = signedInOnTheFeed();
        CropPhotoActivity crop = shoot(main, "dinner.jpg");
        ImageView picture = (ImageView) ((ViewGroup) crop.findViewById(R.id.fragment_container)).getChildAt(0);
        assertNotNull(picture.getDrawable()); // the shot picture, shown to crop
        JsonObject stored = publish(crop, "Dinner with friends");
        backTo(main);

        click(main.findViewById(soltator.web.app.R.id.my_profile_tab));
        click(main.findViewById(soltator.web.app.R.id.feed_tab)); // back on the feed, which loads again
        View own = row(main.findViewById(R.id.feed), "Dinner with friends");
        ImageView shown = own.findViewById(R.id.image); // the uploaded photo, as the backend serves it
        for (int i = 0; i < 5 && shown.getDrawable() == null; i++) {
            settle(); // a loaded machine loads it later
        }
        assertTrue(shown.getDrawable() != null && shown.getHeight() > 0);
        chooseFromOverflow(own, R.id.action_edit);
        PostUserStoryActivity edit = open(PostUserStoryActivity.class, next(main));
        type(edit.findViewById(R.id.review_note), "Dinner with old friends");
        action(edit, R.id.action_publish);
        for (int i = 0; i < 5 && !"Dinner with old friends".equals(stored.get("text").getAsString()); i++) {
            settle();
        }
        assertEquals("Dinner with old friends", stored.get("text").getAsString());
        backTo(main);

        chooseFromOverflow(row(main.findViewById(R.id.feed), "Dinner with old friends"), R.id.action_delete);
        for (int i = 0; i < 5 && !server.store.table("stories").isEmpty(); i++) {
            settle();
        }
        assertTrue(server.store.table("stories").isEmpty());
    }

    /** A photo of the device's gallery, picked on the Gallery tab that shows first, is published as a story with its picture. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void galleryPhotoIsPublishedAsAStory() throws Exception {
        signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Gallery.photo = new File(app.getCacheDir(), "picnic.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                () -> { try { return new java.io.FileInputStream(Gallery.photo); } catch (java.io.IOException e) { throw new AssertionError(e); } });
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.feed_tab));
        click(main.findViewById(R.id.post_photo));
        CapturePostPhotoActivity capture = open(CapturePostPhotoActivity.class, next(main));
        RecyclerView photos = capture.findViewById(R.id.images);
        await(() -> photos.getChildCount() > 0);
        click(photos.getChildAt(0).findViewById(R.id.image));
        publish(open(CropPhotoActivity.class, next(capture)), "Picnic");
        assertEquals(1, server.store.where("pictures", p -> p.get("key").getAsString().startsWith("stories/")).size()); // with its photo
    }

    /** A story published offline shows in the feed as pending, without the edit and delete menu of a saved story. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aStoryPublishedOfflineShowsPendingWithoutItsMenu() throws Exception {
        MainActivity main = signedInOnTheFeed();
        PostUserStoryActivity story = post(shoot(main, "lunch.jpg"));
        type(story.findViewById(R.id.review_note), "Lunch by the lake");
        offline();
        action(story, R.id.action_publish);
        backTo(main);
        View own = row(main.findViewById(R.id.feed), "Lunch by the lake");
        assertEquals(View.VISIBLE, own.findViewById(R.id.pending).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.overflow).getVisibility());
    }

    /** A signed-in user whose profile is set up, who may use the camera and the photos, on the home screen's feed tab. */
    private MainActivity signedInOnTheFeed() throws Exception {
        signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(soltator.web.app.R.id.feed_tab));
        return main;
    }

    /** Shoots a photo (a picture file of that name) on the Camera tab of the feed's post photo screen; gives the crop screen showing it. */
    private CropPhotoActivity shoot(MainActivity main, String name) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preview.setPictureFile(photo);
        click(main.findViewById(R.id.post_photo));
        CapturePostPhotoActivity capture = open(CapturePostPhotoActivity.class, next(main));
        click(((TabLayout) capture.findViewById(R.id.tabs)).getTabAt(1).view); // the Camera tab
        click(capture.findViewById(R.id.story_capture_shoot));
        return open(CropPhotoActivity.class, next(capture));
    }

    /** Uses the cropped photo: the post screen. */
    private PostUserStoryActivity post(CropPhotoActivity crop) throws InterruptedException {
        click(crop.findViewById(R.id.use));
        Intent post = next(crop);
        while (post.getComponent() == null) { // the storage permission, granted already
            post = next(crop);
        }
        return open(PostUserStoryActivity.class, post);
    }

    /** Uses the cropped photo, which the post screen shows, and publishes it with the text; gives the story the backend stored. */
    private JsonObject publish(CropPhotoActivity crop, String text) throws InterruptedException {
        PostUserStoryActivity story = post(crop);
        ImageView shot = story.findViewById(R.id.story_image);
        await(() -> shot.getDrawable() != null); // a loaded machine loads it later
        assertTrue(shot.getDrawable() != null && shot.getHeight() > 0); // the photo to post
        type(story.findViewById(R.id.review_note), text);
        action(story, R.id.action_publish);
        await(() -> !server.store.table("stories").isEmpty());
        JsonObject stored = server.store.table("stories").values().iterator().next();
        assertEquals(text, stored.get("text").getAsString());
        return stored;
    }

    /** The device's media store, holding one photo (its bytes are registered with the content resolver). */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(java.util.Arrays.stream(projection).map(column -> column.equals(MediaStore.Images.Media._ID) ? 1 : 0).toArray());
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the story row's overflow menu and picks the item. */
    private static void chooseFromOverflow(View row, int item) throws InterruptedException {
        View overflow = row.findViewById(R.id.overflow);
        click(overflow);
        PopupMenu menu = (PopupMenu) ((app.click.DispatchingClickListener2) shadowOf(overflow).getOnClickListener()).target;
        menu.getMenu().performIdentifierAction(item, 0);
        settle();
    }
}
