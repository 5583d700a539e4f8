package app.http;

import okhttp3.HttpUrl;

/**
 * Exposes a url as an HttpUrl value.
 */
public interface BodyProvider {

    HttpUrl getHttpUrl();

}
