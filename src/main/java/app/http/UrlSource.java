package app.http;

import du.c0_2;

/**
 * Pairs a c0_2 URL with a label string; UrlParser returns these.
 */
public interface UrlSource {

    c0_2 getUrl();

    String getLabel();

}
