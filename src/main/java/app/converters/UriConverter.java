/*
 * Stores a Uri as its string after passing it through ImageUrls.sanitize, and parses stored
 * strings back with Uri.parse.
 */
package app.converters;

import android.net.Uri;

import androidx.room.TypeConverter;

import app.support2.ImageUrls;

public class UriConverter {

    @TypeConverter
    public String toSanitizedString(Uri uri) {
        // The uri must be non-null, because toString is called on it directly.
        String uriString = uri.toString();
        String sanitizedUriString = ImageUrls.sanitize(uriString);
        return sanitizedUriString;
    }

    @TypeConverter
    public Uri parseUri(String uriString) {
        Uri uri;
        try {
            uri = Uri.parse(uriString);
        } catch (IllegalArgumentException e) {
            // A string that Uri.parse rejects with IllegalArgumentException reads back as null.
            uri = null;
        }
        return uri;
    }

}
