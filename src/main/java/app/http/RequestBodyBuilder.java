package app.http;

/**
 * Builds a request body part by part.
 */
public interface RequestBodyBuilder {

    RequestBodyBuilder addFormDataPart(String name, String value);
}
