package app.http;

/**
 * Sets up a request.
 */
public interface HttpRequestBuilder {

    HttpRequestBuilder useGet();
}
