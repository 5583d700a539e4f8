package app.http;

import okhttp3.MediaType;

/**
 * Pairs a MediaType with its subtype; MediaTypeParser returns these.
 */
public interface MediaTypeProvider {

    MediaType getMediaType();

    String getSubtype();

}
