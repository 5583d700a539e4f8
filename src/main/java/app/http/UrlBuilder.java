package app.http;

/**
 * Builds a url, or starts over from a parsed one.
 */
public interface UrlBuilder {

    BodyProvider build();

    UrlBuilder parse(String url);
}
