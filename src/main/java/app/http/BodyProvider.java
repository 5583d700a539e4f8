package app.http;

import okhttp3.HttpUrl;

/**
 * Exposes a request body as an HttpUrl value.
 */
public interface BodyProvider {

    HttpUrl getRequestBody();

}
