/*
 * Wraps a raw retrofit2 Response in the final value field.
 */
package app.models;

import retrofit2.Response;

public class ValueHolder {
    public final Response value;

    public ValueHolder(Response key) {
        this.value = key;
    }
}
