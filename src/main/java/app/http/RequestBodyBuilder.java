package app.http;

/**
 * Builds a request body part by part.
 */
public interface RequestBodyBuilder {

    RequestBodyBuilder addHeader(String name, String value);
}
