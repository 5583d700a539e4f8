package app.http;

import okhttp3.Headers;

import net.misarex.BodyReader;

import java.io.Closeable;

/**
 * Represents a generic HTTP response.
 */
public interface HttpResponse extends Closeable {

    /**
     * Gets the value of the HTTP status code.
     *
     * @return Returns the HTTP status code as an int.
     */
    int getStatusCode();

    /**
     * Gets the value of the HTTP headers.
     *
     * @return Returns the HTTP headers.
     */
    Headers getHeaders();

    /**
     * Gets a reader for the response body.
     *
     * @return Returns the response body.
     */
    BodyReader getPayload();

    /**
     * Gets the source of the response.
     *
     * @return Returns the source of the response.
     */
    ResponseSource getSource();
}
