package app.http;

import okhttp3.MediaType;

/**
 * Pairs a MediaType with a label string; UrlParser returns these.
 */
public interface UrlSource {

    MediaType getUrl();

    String getLabel();

}
