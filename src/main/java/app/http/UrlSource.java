package app.http;

import okhttp3.MediaType;

/**
 * Pairs a c0_2 URL with a label string; UrlParser returns these.
 */
public interface UrlSource {

    MediaType getUrl();

    String getLabel();

}
