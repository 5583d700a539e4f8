package app.http;

import du.a0_2;

/**
 * Exposes a request body as an a0_2 value.
 */
public interface BodyProvider {

    a0_2 getRequestBody();

}
