/*
 * Wraps a raw retrofit2 Response in the final key field.
 */
package app.models;

import retrofit2.Response;

public class KeyWrapper {
    public final Response key;

    public KeyWrapper(Response foundKey) {
        key = foundKey;
    }
}
