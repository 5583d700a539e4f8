package app.http;

import okhttp3.MediaType;

/**
 * Pairs a MediaType with its subtype; UrlParser returns these.
 */
public interface UrlSource {

    MediaType getMediaType();

    String getSubtype();

}
