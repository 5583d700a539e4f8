/*
 * Queries the external images collection for ids only, sorted by date added descending, and turns
 * each row into an Img whose content url is the collection uri with that id appended.
 */
package app.support2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.soltator.models.Img;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's images from the media store, newest first, as a list of Img holding their
 * content uris. Callers receive the list in onPostExecute.
 */
public class MediaStoreLoader extends AsyncTask<Void, Void, Object> {
    private final Context context;

    public MediaStoreLoader(Context context) {
        // The application context is kept so the background task holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Void... params) {
        List<Img> images = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver may return null; the result is then an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Img img = new Img();
                    // Column 0 is _ID, the only projected column.
                    img.setContentUrl(ContentUris.withAppendedId(collection, cursor.getLong(0)).toString());
                    images.add(img);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return images;
    }
}
