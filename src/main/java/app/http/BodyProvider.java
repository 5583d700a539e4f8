package app.http;

import okhttp3.HttpUrl;

/**
 * Exposes a request body as an a0_2 value.
 */
public interface BodyProvider {

    HttpUrl getRequestBody();

}
